/*
 * Parses an array of live results into a model keyed by event id, reusing one
 * ScheduleItemJSONParser to read each entry's encounter.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2;
import de.meldalio.sport.backend.cms.handler.parser.ScheduleItemJSONParser;
import de.meldalio.sport.backend.cms.model.feeds.p;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveResultsJsonHandler extends CmsFeedJsonHandler<p> {
    public LiveResultsJsonHandler(Context context, a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    @Override
    public p parseDataObject(JSONArray jsonArray) throws JSONException {
        p liveResultFeedModel = new p();
        // The parser is built from an empty object, and only its parseEncounter is called, with
        // each result object passed in. Every entry needs an integer event_id, or JSONException
        // aborts the feed.
        ScheduleItemJSONParser itemParser = new ScheduleItemJSONParser(new JSONObject());
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject liveResultObj = jsonArray.getJSONObject(i);
                liveResultFeedModel.e(liveResultObj.getInt("event_id"), itemParser.parseEncounter(liveResultObj));
            }
        }
        return liveResultFeedModel;
    }
}
