// Stand-in for the Youbora (NPAW) SDK's YouboraUtil: only the error-parameter builder the app calls,
// under its minified name a(..).
package com.npaw.youbora.lib6;

import java.util.HashMap;
import java.util.Map;

public final class YouboraUtil {

    private YouboraUtil() {
    }

    /**
     * Builds the parameters of an error request for Plugin.e3(..). Null values are left out.
     */
    public static Map<String, String> a(String code, String message, String metadata, String level) {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "errorCode", code);
        putIfSet(params, "errorMsg", message);
        putIfSet(params, "errorMetadata", metadata);
        putIfSet(params, "errorLevel", level);
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
