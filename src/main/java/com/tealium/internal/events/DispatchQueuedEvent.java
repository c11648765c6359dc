/*
 * Holds a non-null Dispatch for DispatchQueuedListener and forwards the same object on every
 * invoke call.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchQueuedListener;

import java.util.EventListener;

public class DispatchQueuedEvent extends ListenerEvent<DispatchQueuedListener> {

    private final Dispatch dispatch;

    public DispatchQueuedEvent(Dispatch dispatch) {
        super(DispatchQueuedListener.class);

        this.dispatch = dispatch;

        // The exception aborts construction, so a null dispatch never reaches a listener even
        // though the field is assigned first.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((DispatchQueuedListener) listener).onDispatchQueued(dispatch);
    }
}
