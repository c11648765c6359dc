/*
 * Builds and launches system intents. One method tracks a calendar-save event and then opens the
 * calendar editor prefilled for the event; the other opens a web address in a browser.
 */
package de.meldalio.sport.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import de.meldalio.sport.backend.tealium.TealiumTracker;
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent;

import org.joda.time.DateTime;

public class IntentHelper {

    public static void addEventToCalendar(Context context, String eventTitle, DateTime eventStartTime, String eventUrl) {
        TealiumTracker.Companion.getInstance().track(new TrackingDynamicEvent.CalendarSaveEvent(eventTitle));

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventStartTime.getMillis());
        intent.putExtra(CalendarContract.Events.ALL_DAY, false);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, "Link zum Event: http://share.example" + eventUrl);
        // The end time is set two hours after the start, because 7,200,000 ms equals 2 × 60 × 60 ×
        // 1000.
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventStartTime.getMillis() + 7_200_000L);
        intent.putExtra(CalendarContract.Events.TITLE, eventTitle);
        context.startActivity(intent);
    }

    public static void openInBrowser(Context context, String url) {
        String webUrlChecked = url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webUrlChecked = "http://" + url;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlChecked)));
    }
}
