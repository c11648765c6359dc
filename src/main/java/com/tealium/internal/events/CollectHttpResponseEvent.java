/*
 * Bundles one collect HTTP response (URL, method, status code, headers and raw body bytes) and
 * passes all five to CollectHttpResponseListener in that order when invoke runs.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.CollectHttpResponseListener;

import java.util.EventListener;
import java.util.List;
import java.util.Map;

public class CollectHttpResponseEvent extends ListenerEvent<CollectHttpResponseListener> {

    private final String url;
    private final String method;
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public CollectHttpResponseEvent(String url, String method, int statusCode, Map<String, List<String>> headers, byte[] body) {
        super(CollectHttpResponseListener.class);

        this.url = url;
        this.method = method;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;

        // Every reference must be non-null and the status non-zero: status 200 with an empty body
        // array passes, while status 0 or null headers throws IllegalArgumentException.
        if (url == null || method == null || statusCode == 0 || headers == null || body == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((CollectHttpResponseListener) listener).onCollectHttpResponse(url, method, statusCode, headers, body);
    }
}
