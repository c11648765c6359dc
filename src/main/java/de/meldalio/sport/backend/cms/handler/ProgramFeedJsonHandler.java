/*
 * Parses a full program page response into an m feed. The info overlay comes from the top level.
 * data_url, data_params and the program rows come from the first group element of the first
 * content entry. Optional tracking is read last. Program rows are built as in the component
 * handler: a day row followed by its time slot row for each data entry.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.handler.parser.InfoOverlayJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.TrackingJsonParser;
import de.meldalio.sport.backend.cms.model.feeds.m;
import de.meldalio.sport.mvp.viewmodels.n;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramFeedJsonHandler extends AbsProgramHandler {

    public ProgramFeedJsonHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser, String requestTag, Bundle recoverBundle)
    {
        super(context, parser, requestTag, recoverBundle);
    }

    @Override
    public m parseDataObject(JSONObject dataObject) throws JSONException {
        m programFeed = new m();

        // The overlay object is handed to InfoOverlayJSONParser even when absent, in which case
        // optJSONObject yields null.
        JSONObject infoOverlay = dataObject.optJSONObject("info_overlay");
        InfoOverlayJSONParser infoOverlayJSONParser = new InfoOverlayJSONParser(infoOverlay);
        programFeed.b = infoOverlayJSONParser.parse();

        // "content" is required. An empty content or group_elements array leaves url, params and
        // rows unset instead of failing.
        JSONArray contentData = dataObject.getJSONArray("content");
        if (contentData.length() > 0) {
            // only use the first index for program content.
            JSONObject subCntntData = contentData.getJSONObject(0);
            JSONArray group_element = subCntntData.getJSONArray("group_elements");
            if (group_element.length() > 0) {
                JSONObject groupElement = group_element.getJSONObject(0);

                // Once a group element exists, data_url, data_params and data are all required,
                // and a missing one throws JSONException.
                programFeed.o(groupElement.getString("data_url"));
                programFeed.n(groupElement.getString("data_params"));

                JSONArray programsListData = groupElement.getJSONArray("data");
                int numPrograms = programsListData.length();

                ArrayList<n> programs = new ArrayList<>(); // return: rows of program data

                // Pull out actual content
                for (int i = 0; i < numPrograms; i++) {
                    programs.add(parseProgramDay(programsListData.getJSONObject(i)));
                    programs.add(parseProgramTimeSlots(programsListData.getJSONObject(i)));
                }

                programFeed.a = programs;
            }
        }

        if (dataObject.has("tracking")) {
            // pull out the tracking
            JSONObject tracking = dataObject.getJSONObject("tracking");
            TrackingJsonParser trackingParser = new TrackingJsonParser(tracking);
            programFeed.c = trackingParser.parse();
        }
        return programFeed;
    }

}
