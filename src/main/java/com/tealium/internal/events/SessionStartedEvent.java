/*
 * Delivers a session id to SessionStartedListener.onSessionStarted; the id is set once in the
 * constructor and not changed afterwards.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.SessionStartedListener;

import java.util.EventListener;

public class SessionStartedEvent extends ListenerEvent<SessionStartedListener> {

    private String sessionId;

    public SessionStartedEvent(String sessionId) {
        super(SessionStartedListener.class);

        // Any value passes, so null or empty ids reach listeners directly.
        this.sessionId = sessionId;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((SessionStartedListener) listener).onSessionStarted(sessionId);
    }
}
