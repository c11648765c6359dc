/*
 * Parses a program component response into an m feed from the required data_url and data array,
 * and adds optional tracking through TrackingJsonParser. Each data entry contributes two rows via
 * the inherited parseProgramDay and parseProgramTimeSlots.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.handler.parser.TrackingJsonParser;
import de.meldalio.sport.backend.cms.model.feeds.m;
import de.meldalio.sport.mvp.viewmodels.n;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramComponentJsonHandler extends AbsProgramHandler {

    public ProgramComponentJsonHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser, String requestTag, Bundle recoverBundle)
    {
        super(context, parser, requestTag, recoverBundle);
    }

    @Override
    public m parseDataObject(JSONObject dataObject) throws JSONException {
        m programFeed = new m();

        // getString throws JSONException when data_url is missing, which aborts the whole parse.
        programFeed.o(dataObject.getString("data_url"));

        JSONArray programsListData = dataObject.getJSONArray("data");
        int numPrograms = programsListData.length();

        ArrayList<n> programs = new ArrayList<>(); // return: rows of program data

        // Pull out actual content
        for (int i = 0; i < numPrograms; i++) {
            programs.add(parseProgramDay(programsListData.getJSONObject(i)));
            programs.add(parseProgramTimeSlots(programsListData.getJSONObject(i)));
        }

        programFeed.a = programs;

        if (dataObject.has("tracking")) {
            // pull out the tracking
            JSONObject tracking = dataObject.getJSONObject("tracking");
            TrackingJsonParser trackingParser = new TrackingJsonParser(tracking);
            programFeed.c = trackingParser.parse();
        }
        return programFeed;
    }

}
