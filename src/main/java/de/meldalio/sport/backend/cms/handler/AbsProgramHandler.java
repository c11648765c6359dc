/*
 * Base for CMS feed handlers typed to m, offering helpers that turn program JSON into day,
 * time-slot and slot-list models. parseProgramTimeSlots walks the "slots" array and calls
 * parseProgramTimeSlot for each entry. That method hands start times to ScheduledStartJSONParser
 * and events to EventJSONParser. parseDataObject is not overridden here, so it still returns the
 * base null unless a subclass overrides it.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2;
import de.meldalio.sport.backend.cms.handler.parser.EventJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.ScheduledStartJSONParser;
import de.meldalio.sport.backend.cms.model.feeds.m;
import de.meldalio.sport.backend.cms.model.program.b;
import de.meldalio.sport.backend.cms.model.program.c;
import de.meldalio.sport.backend.cms.model.program.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsProgramHandler extends CmsFeedJsonHandler<m> {
    public AbsProgramHandler(Context context, a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * Only the required "date" object is read, and getJSONObject throws JSONException if it is
     * missing. The parsed start goes into field b of a day built with constructor argument 0.
     */
    public b parseProgramDay(JSONObject jsonObj) throws JSONException {
        b programDay = new b(0);
        ScheduledStartJSONParser scheduledStartJSONParser = new ScheduledStartJSONParser(jsonObj.getJSONObject("date"));
        programDay.b = scheduledStartJSONParser.parse();
        return programDay;
    }

    /**
     * "slot_time" and "events" are required, and either one missing throws JSONException.
     * "is_live" is optional and falls back to false, so {"slot_time":{...},"events":[]} gives c
     * false and whatever list EventJSONParser returns.
     */
    public c parseProgramTimeSlot(JSONObject jsonObj) throws JSONException {
        c programTimeSlot = new c();
        ScheduledStartJSONParser scheduledStartJSONParser = new ScheduledStartJSONParser(jsonObj.getJSONObject("slot_time"));
        programTimeSlot.b = scheduledStartJSONParser.parse();
        programTimeSlot.c = jsonObj.optBoolean("is_live", false);
        JSONArray jsonArray = jsonObj.getJSONArray("events");
        EventJSONParser parser = new EventJSONParser(jsonArray);
        programTimeSlot.d = parser.parse();
        return programTimeSlot;
    }

    /**
     * Slots keep the order of the "slots" array, and an empty array yields an empty list. A single
     * malformed slot aborts the whole call with JSONException.
     */
    public d parseProgramTimeSlots(JSONObject jsonObj) throws JSONException {
        d programTimeSlots = new d();
        ArrayList<c> programTimeslots = new ArrayList<>();
        JSONArray jsonArray = jsonObj.getJSONArray("slots");
        int len = jsonArray.length();
        for (int q = 0; q < len; q++) {
            programTimeslots.add(parseProgramTimeSlot(jsonArray.getJSONObject(q)));
        }
        programTimeSlots.c(programTimeslots);
        return programTimeSlots;
    }
}
