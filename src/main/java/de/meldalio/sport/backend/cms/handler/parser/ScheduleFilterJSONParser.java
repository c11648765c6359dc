/*
 * Maps one schedule-filter JSON object to the h model. A null object yields a default h that has
 * not gone through any setter.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.schedule.h;

import org.json.JSONObject;

public class ScheduleFilterJSONParser {

    /**
     * Public and not final, so callers can swap the object between parse() calls.
     */
    public JSONObject scheduleJsonObject;

    public ScheduleFilterJSONParser(JSONObject scheduleJsonObject) {
        this.scheduleJsonObject = scheduleJsonObject;
    }

    public h parse(){
        return parse("");
    }

    /**
     * from is stored only together with the JSON fields, so a null object also drops from.
     * "completed" defaults to false.
     */
    public h parse(String from){
        h scheduleFilter = new h();

        if(scheduleJsonObject != null){
            scheduleFilter.g(scheduleJsonObject.optString("name",""));
            scheduleFilter.i(scheduleJsonObject.optString("url", ""));
            scheduleFilter.d = scheduleJsonObject.optBoolean("completed", false);
            scheduleFilter.h(from);
        }
        return scheduleFilter;
    }
}
