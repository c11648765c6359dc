/*
 * Describes one parsing request identified by a key, with ordering, interval, immediate, forced
 * and cache flags, plus header, parameter, replacement and nested extras maps. Requests are built
 * from a key alone or by copying another request under a new key, then filled through the put
 * methods, which create maps on demand. Parsing-specific extras, including a request body, live in
 * the inner map stored under parsingExtras.
 */
package de.meldalio.remoteconfig.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LaolaContentParsingRequest {

    /**
     * Read from the JSON key named key.
     */
    @SerializedName("key") private String         requestKey;
    private int                      parsingOrder;
    private int                      parsingInterval;
    private boolean                  parseImmediately;
    private Map<String, String>      headers;
    private Map<String, String>      params;
    private Map<String, String>      replacements;
    private Map<String, Map<String, String>> extras;
    private boolean                  forceParsing;
    private boolean                  disableCache;








    /**
     * Copies all settings from oldRequest but shares its maps by reference, so a later putParam,
     * putReplacement or putParsingExtra on the copy also alters oldRequest whenever that map
     * already existed there. oldRequest must be non-null.
     */
    public LaolaContentParsingRequest(String newKey, LaolaContentParsingRequest oldRequest) {
        this.requestKey      = newKey;
        this.parsingOrder    = oldRequest.getParsingOrder();
        this.parsingInterval = oldRequest.getParsingInterval();
        this.headers         = oldRequest.getHeaders();
        this.params          = oldRequest.getParams();
        this.extras          = oldRequest.getExtras();
        this.parseImmediately  = oldRequest.isParseImmediately();
        this.forceParsing    = oldRequest.isForceParsing();
        this.replacements    = oldRequest.getReplacements();
        this.disableCache    = oldRequest.disableCache();
    }



    /*****************
     ** Model setup **
     ****************/

    public void putParam(String key, String val) {
        // Creates the map on first use, so a request without params still accepts one; an existing
        // key is overwritten.
        if (params == null) params = new HashMap<>();
        params.put(key, val);
    }

    public void putParsingExtra(String key, String val) {
        if (extras == null) extras = new HashMap<>();

        // The inner map is registered in extras before the value goes in, so a first call leaves
        // extras as {parsingExtras: {key: val}}.
        Map<String, String> innerExtras = extras.get("parsingExtras");
        if (innerExtras == null) {
            innerExtras = new HashMap<>();
            extras.put("parsingExtras", innerExtras);
        }

        innerExtras.put(key, val);
    }

    public void putReplacement(String key, String val) {
        if (replacements == null) replacements = new HashMap<>();
        replacements.put(key, val);
    }

    /**
     * Writes the content type and body under the keys contentType and body of the parsingExtras
     * map, replacing any earlier body while keeping other parsing extras.
     */
    public void setRequestBody(String contentType, String value) {
        if (extras == null) extras = new HashMap<>();
        Map<String, String> innerExtras = extras.get("parsingExtras");
        if (innerExtras == null) innerExtras = new HashMap<>();
        innerExtras.put("contentType", contentType);
        innerExtras.put("body", value);
        // Needed when the inner map was just created; otherwise it re-puts the same map.
        extras.put("parsingExtras", innerExtras);
    }

    public LaolaContentParsingRequest(String requestKey) {
        this.requestKey = requestKey;
    }

    /*****************************
     ** Getters and quick setup **
     ****************************/

    public boolean disableCache() {
        // A getter despite its name: it reports the flag and changes nothing.
        return disableCache;
    }

    public Map<String, Map<String, String>> getExtras() {
        return extras;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getParsingInterval() {
        return parsingInterval;
    }

    public int getParsingOrder() {
        return parsingOrder;
    }

    public Map<String, String> getReplacements() {
        return replacements;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public boolean isForceParsing() {
        return forceParsing;
    }

    public boolean isParseImmediately() {
        return parseImmediately;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setExtras(Map<String, Map<String, String>> extras) {
        this.extras = extras;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) { this.params = params; }

    public void setParsingOrder(int parsingOrder) {
        this.parsingOrder = parsingOrder;
    }

    public void setReplacements(Map<String, String> replacements) {
        this.replacements = replacements;
    }





}
