/*
 * Static helpers that read JSON values defensively. The feed may send the string "null", or an
 * array where an object is expected, and these helpers turn such cases into "" or null instead of
 * a failed cast.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtil {

    /**
     * A missing key and the text "null" in any letter case both give "". For example, "NULL" gives
     * "". Other strings are returned as they are.
     */
    public static String getString(final JSONObject jsonObject, final String jsonKey) throws JSONException {

        if (jsonObject.has(jsonKey)) {

            final String jsonString = jsonObject.getString(jsonKey);

            if (jsonString.equalsIgnoreCase("null")) {
                return "";
            } else {
                return jsonString;
            }
        } else {
            return "";
        }
    }

    /**
     * Decides from the value's string form: text starting with "[" or equal to "null" gives null,
     * and anything else is read as an object. A missing key throws JSONException through
     * getString, so callers must have the key present.
     */
    public static JSONObject getJSONObject(final JSONObject jsonObject, final String jsonKey) throws JSONException {

        // check, if this is an array or "null", not an object
        if (jsonObject.getString(jsonKey).startsWith("[") || jsonObject.getString(jsonKey).equals("null")) {
            return null;
        } else {
            return jsonObject.getJSONObject(jsonKey);
        }

    }

    /**
     * Mirrors getJSONObject: only a value whose string form starts with "[" is returned as an
     * array, and any other value gives null. A missing key throws.
     */
    public static JSONArray getJSONArray(final JSONObject jsonObject, final String jsonKey) throws JSONException {

        // check, if this is an array, not an object
        if (jsonObject.getString(jsonKey).startsWith("[")) {
            return jsonObject.getJSONArray(jsonKey);
        } else {
            return null;
        }
    }
}
