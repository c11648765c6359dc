/*
 * Builds a Tracking from a tracking JSON object: the required content_id string, plus an optional
 * data object flattened into a string-to-string map. A null input returns the freshly constructed
 * Tracking unchanged.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.subobjects.Tracking;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingJsonParser {
    private JSONObject trackingJsonObject;

    public TrackingJsonParser(JSONObject trackingJsonObject) {
        this.trackingJsonObject = trackingJsonObject;
    }

    public Tracking parse() throws JSONException {
        Tracking tracking = new Tracking(0);
        if (trackingJsonObject != null) {
            // getString throws JSONException when content_id is missing, and the exception
            // propagates to the caller.
            tracking.contentId = trackingJsonObject.getString("content_id");
            JSONObject jsonObject = ParserUtil.getJSONObject(trackingJsonObject, "data");
            if(jsonObject != null){
                Iterator<String> iterator = jsonObject.keys();
                HashMap<String, String> dataMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    dataMap.put(key, value);
                }
                // The map replaces tracking.data only when a data object was found; otherwise data
                // keeps what the Tracking constructor set.
                tracking.data = dataMap;
            }
        }
        return tracking;
    }
}
