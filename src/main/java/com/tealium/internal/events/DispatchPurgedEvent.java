/*
 * Carries one Dispatch to DispatchPurgedListener; invoke casts the listener and calls
 * onDispatchPurged with the stored dispatch.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchPurgedListener;

import java.util.EventListener;

public class DispatchPurgedEvent extends ListenerEvent<DispatchPurgedListener> {

    private final Dispatch dispatch;

    public DispatchPurgedEvent(Dispatch dispatch) {
        super(DispatchPurgedListener.class);

        // Null is rejected with IllegalArgumentException before the field is assigned.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }

        this.dispatch = dispatch;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((DispatchPurgedListener) listener).onDispatchPurged(dispatch);
    }
}
