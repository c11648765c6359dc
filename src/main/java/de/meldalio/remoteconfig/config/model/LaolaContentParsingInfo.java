/*
 * Describes how content is fetched and handled: file type, HTTP method, encoding, base and plain
 * URL, handler class name and timeout. The method is kept as text and handed out as a numeric
 * code, and the base URL falls back to the plain URL.
 */
package de.meldalio.remoteconfig.config.model;

public class LaolaContentParsingInfo {

    private int    fileType;
    private String method;
    private String encoding;
    private String baseUrl;
    private String url;
    private String handlerClass;
    private int    timeout;




    private static final String METHOD_GET     = "get";
    private static final String METHOD_POST    = "post";
    private static final String METHOD_PUT     = "put";
    private static final String METHOD_DELETE  = "delete";
    private static final String METHOD_HEAD    = "head";
    private static final String METHOD_OPTIONS = "options";
    private static final String METHOD_TRACE   = "trace";
    private static final String METHOD_PATCH   = "patch";


    /**
     * Matches case-insensitively against the constants above and returns 0 to 7 in their declared
     * order; null and unknown names both give 0, the same as get. Example: "PATCH" gives 7,
     * "fetch" gives 0.
     */
    private int methodInterpreter(String METHOD) {
        if (METHOD == null || METHOD.equalsIgnoreCase(METHOD_GET)) return 0;
        else if (METHOD.equalsIgnoreCase(METHOD_POST)) return 1;
        else if (METHOD.equalsIgnoreCase(METHOD_PUT)) return 2;
        else if (METHOD.equalsIgnoreCase(METHOD_DELETE)) return 3;
        else if (METHOD.equalsIgnoreCase(METHOD_HEAD)) return 4;
        else if (METHOD.equalsIgnoreCase(METHOD_OPTIONS)) return 5;
        else if (METHOD.equalsIgnoreCase(METHOD_TRACE)) return 6;
        else if (METHOD.equalsIgnoreCase(METHOD_PATCH)) return 7;
        else return 0;
    }


    public int getMethod() { return methodInterpreter(method); }
    public String getBaseUrl() {
        // The fallback is written into baseUrl, so after one read with baseUrl unset, a later
        // setUrl no longer changes the base URL.
        if (baseUrl == null) baseUrl = url;  // falls back to the plain url
        return baseUrl;
    }
    public String getEncoding() { return encoding; }
    public int getFileType() { return fileType; }
    public String getHandlerClass() { return handlerClass; }
    public int getTimeout() { return timeout; }
    public String getUrl() { return url; }


    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public void setEncoding(String encoding) { this.encoding = encoding; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public void setHandlerClass(String handlerClass) { this.handlerClass = handlerClass; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setUrl(String url) { this.url = url; }
}
