/*
 * Passes a session identifier to NewSessionListener; invoke casts the listener and calls
 * onNewSession with the stored id.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.NewSessionListener;

import java.util.EventListener;

public class NewSessionEvent extends ListenerEvent<NewSessionListener> {

    private String sessionId;

    public NewSessionEvent(String sessionId) {
        super(NewSessionListener.class);

        // Any string, including null, is accepted.
        this.sessionId = sessionId;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((NewSessionListener) listener).onNewSession(sessionId);
    }
}
