/*
 * Builds the info-overlay model from one JSON object, but only for overlays that have an
 * "identifier" and list "android" among their "platforms". In every other case parse() returns
 * null. All model fields are read from the top-level object, so which platform entry matched makes
 * no difference to the result.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.subobjects.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoOverlayJSONParser {

    private JSONObject infoOverlayJsonObject;

    public InfoOverlayJSONParser(JSONObject infoOverlayJsonObject) {
        this.infoOverlayJsonObject = infoOverlayJsonObject;
    }

    /**
     * Only "once", ignoring case, gives ONCE. Anything else, including "" from a missing "show",
     * gives EVERYTIME.
     */
    private b.a_2 parseShowEnum(String jsonShow){
        b.a_2 show = b.a_2.EVERYTIME;
        if(jsonShow.equalsIgnoreCase("once")){
            show = b.a_2.ONCE;
        }
        return show;
    }

    public b parse(){

        // don't parse infoOverlay if we don't have at least an identifier
        if(infoOverlayJsonObject != null && infoOverlayJsonObject.optString("identifier", null) != null) {


            // A missing "platforms" array stops the loop at once, so the overlay is treated as not
            // meant for this platform.
            JSONArray infoOverlayPlatforms = infoOverlayJsonObject.optJSONArray("platforms");

            // loop through all platforms and take the first with value android
            for (int i = 0; infoOverlayPlatforms != null && i < infoOverlayPlatforms.length(); i++) {
                // Entries that getString cannot read are logged and skipped rather than aborting
                // the parse.
                try {
                    if (!infoOverlayPlatforms.getString(i).equals("android")) {
                        continue;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                //Parse of our infoOverlay
                b infoOverlay = new b(0);
                infoOverlay.d = infoOverlayJsonObject.optBoolean("show_info_flag");
                infoOverlay.e = parseShowEnum(infoOverlayJsonObject.optString("show"));
                infoOverlay.c = infoOverlayJsonObject.optString("text");
                infoOverlay.b_4 = infoOverlayJsonObject.optString("name");
                infoOverlay.f = infoOverlayJsonObject.optString("info_flag_text");
                infoOverlay.a = infoOverlayJsonObject.optString("identifier");

                return infoOverlay;

            }
        }
        return null;
    }
}
