/*
 * Reports a collect HTTP failure to CollectHttpErrorListener as a message plus the Throwable
 * behind it; invoke forwards both unchanged.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.CollectHttpErrorListener;

import java.util.EventListener;

public class CollectHttpErrorEvent extends ListenerEvent<CollectHttpErrorListener> {

    private final String message;
    private final Throwable cause;

    public CollectHttpErrorEvent(String message, Throwable cause) {
        super(CollectHttpErrorListener.class);

        this.message = message;
        this.cause = cause;
        // Both arguments are required; either one null throws IllegalArgumentException, so
        // listeners can read the cause without a null check.
        if (message == null || cause == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((CollectHttpErrorListener) listener).onCollectHttpError(message, cause);
    }
}
