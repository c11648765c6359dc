/*
 * Turns a scheduled-start JSON object into an e model built from a UTC millisecond timestamp. The
 * event and schedule parsers also use it for scheduled end times.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.subobjects.e;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledStartJSONParser {

    private JSONObject scheduledStartJsonObject;

    public ScheduledStartJSONParser(JSONObject scheduledStartJsonObject) {
        this.scheduledStartJsonObject = scheduledStartJsonObject;
    }

    /**
     * A missing or non-numeric "utc_timestamp" falls back to the current time, so such an event
     * appears to start now. A null object uses the no-argument e constructor instead.
     */
    public e parse() throws JSONException {
        if (scheduledStartJsonObject != null) {

            long timestamp = scheduledStartJsonObject.optLong("utc_timestamp", DateTime.now().getMillis());

            return new e(timestamp);
        }

        return new e();
    }
}
