/*
 * Turns a feed's "event_fixtures" array of timestamp strings into DateTime values in the device's
 * default time zone and stores the list in the calendar fixtures model.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFixturesJsonHandler extends CmsFeedJsonHandler<de.meldalio.sport.backend.cms.model.feeds.a_2> {
    public CalendarFixturesJsonHandler(Context context,
            de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * Each string must match yyyy-MM-dd'T'HH:mm:ssZ, otherwise Joda throws
     * IllegalArgumentException rather than JSONException. For example, 18:30 with offset +0200
     * becomes 16:30 on a device whose default zone is UTC.
     */
    @Override
    public de.meldalio.sport.backend.cms.model.feeds.a_2 parseDataObject(JSONObject jsonObj) throws JSONException {
        de.meldalio.sport.backend.cms.model.feeds.a_2 calendarFixturesModel = new de.meldalio.sport.backend.cms.model.feeds.a_2();
        ArrayList<DateTime> result = new ArrayList<>();
        // getJSONArray throws JSONException when the key is missing. An empty array yields an
        // empty list, and a non-string entry throws from getString.
        JSONArray eventFixtures = jsonObj.getJSONArray("event_fixtures");
        int len = eventFixtures.length();
        for (int i = 0; i < len; i++) {
            // withZone(UTC) keeps the parsed instant and expresses it in UTC.
            // withZone then converts that instant to the device's default zone.
            result.add(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(eventFixtures.getString(i)).withZone(DateTimeZone.UTC).withZone(DateTimeZone.getDefault()));
        }
        calendarFixturesModel.e(result);
        return calendarFixturesModel;
    }
}
