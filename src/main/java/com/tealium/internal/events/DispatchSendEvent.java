/*
 * Delivers a single Dispatch to DispatchSendListener; the dispatch is captured once and handed to
 * each listener passed to invoke.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchSendListener;

import java.util.EventListener;

public class DispatchSendEvent extends ListenerEvent<DispatchSendListener> {

    private final Dispatch dispatch;

    public DispatchSendEvent(Dispatch dispatch) {
        super(DispatchSendListener.class);

        this.dispatch = dispatch;

        // A null dispatch is refused here with IllegalArgumentException.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A listener of another type makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(EventListener listener) {
        ((DispatchSendListener) listener).onDispatchSend(dispatch);
    }
}
