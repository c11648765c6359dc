/*
 * Gives WebViewCreatedListener the WebView passed in; the view must be non-null and invoke
 * forwards it.
 */
package com.tealium.internal.events;

import android.webkit.WebView;

import com.tealium.internal.listeners.WebViewCreatedListener;

import java.util.EventListener;

public class WebViewCreatedEvent extends ListenerEvent<WebViewCreatedListener> {

    private final WebView webView;

    public WebViewCreatedEvent(WebView webView) {
        super(WebViewCreatedListener.class);

        this.webView = webView;

        // A null WebView throws IllegalArgumentException, unlike the crash and load events, which
        // accept null.
        if (webView == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((WebViewCreatedListener) listener).onWebViewCreated(webView);
    }
}
