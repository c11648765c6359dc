/*
 * Base for schedule feed handlers that builds one schedule day from JSON: its start from "date", a
 * live flag, and items parsed by ScheduleItemJSONParser.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2;
import de.meldalio.sport.backend.cms.handler.parser.ScheduleItemJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.ScheduledStartJSONParser;
import de.meldalio.sport.backend.cms.model.feeds.o;
import de.meldalio.sport.backend.cms.model.schedule.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsScheduleHandler extends CmsFeedJsonHandler<o> {
    /**
     * Passed to ScheduleItemJSONParser for every day parsed. Nothing here sets it, so it stays
     * false unless a subclass assigns it before parsing.
     */
    protected boolean bettingBannerExpected;

    public AbsScheduleHandler(Context context, a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * "date" and "events" are mandatory, and JSONException is thrown otherwise. "is_live" defaults
     * to false when absent.
     */
    public g parseScheduleDay(JSONObject jsonObj) throws JSONException {
        g scheduleDay = new g();
        ScheduledStartJSONParser scheduledStartJSONParser = new ScheduledStartJSONParser(jsonObj.getJSONObject("date"));
        scheduleDay.g(scheduledStartJSONParser.parse());
        scheduleDay.b = jsonObj.optBoolean("is_live", false);
        JSONArray jsonArray = jsonObj.getJSONArray("events");
        ScheduleItemJSONParser scheduleItemJSONParser = new ScheduleItemJSONParser(jsonArray, this.bettingBannerExpected);
        scheduleDay.f(scheduleItemJSONParser.parse());
        return scheduleDay;
    }
}
