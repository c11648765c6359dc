/*
 * Reports a WebView load result to WebViewLoadedListener as the view plus a success flag, both
 * fixed at construction.
 */
package com.tealium.internal.events;

import android.webkit.WebView;

import com.tealium.internal.listeners.WebViewLoadedListener;

import java.util.EventListener;

public final class WebViewLoadedEvent extends ListenerEvent<WebViewLoadedListener> {

    private final WebView webView;
    private final boolean success;

    public WebViewLoadedEvent(WebView webView, boolean success) {
        super(WebViewLoadedListener.class);

        // The view is not null-checked; the success flag is forwarded as given.
        this.webView = webView;

        this.success = success;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((WebViewLoadedListener) listener).onWebViewLoad(webView, success);
    }

}
