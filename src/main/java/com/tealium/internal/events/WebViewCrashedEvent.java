/*
 * Passes a WebView to WebViewCrashedListener.onWebViewCrashed; the final class keeps this delivery
 * fixed.
 */
package com.tealium.internal.events;

import android.webkit.WebView;

import com.tealium.internal.listeners.WebViewCrashedListener;

import java.util.EventListener;

public final class WebViewCrashedEvent extends ListenerEvent<WebViewCrashedListener> {

    private final WebView webView;

    public WebViewCrashedEvent(WebView webView) {
        super(WebViewCrashedListener.class);

        // A null WebView is accepted and reaches listeners unchanged.
        this.webView = webView;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((WebViewCrashedListener) listener).onWebViewCrashed(webView);
    }

}
