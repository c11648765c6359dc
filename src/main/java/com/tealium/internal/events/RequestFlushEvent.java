/*
 * Passes a reason string to RequestFlushListener.onRequestFlush each time invoke is called.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.RequestFlushListener;

import java.util.EventListener;

public class RequestFlushEvent extends ListenerEvent<RequestFlushListener> {

    private String reason;

    public RequestFlushEvent(String reason) {
        super(RequestFlushListener.class);

        // The reason is not validated; null is forwarded as is.
        this.reason = reason;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((RequestFlushListener) listener).onRequestFlush(reason);
    }
}
