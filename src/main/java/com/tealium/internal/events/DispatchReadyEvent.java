/*
 * Final event that passes one non-null Dispatch to DispatchReadyListener.onDispatchReady whenever
 * invoke is called with such a listener.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchReadyListener;

import java.util.EventListener;

public final class DispatchReadyEvent extends ListenerEvent<DispatchReadyListener> {

    private final Dispatch dispatch;

    public DispatchReadyEvent(Dispatch dispatch) {
        super(DispatchReadyListener.class);

        this.dispatch = dispatch;

        // Null throws IllegalArgumentException; any other Dispatch is accepted without inspection.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((DispatchReadyListener) listener).onDispatchReady(dispatch);
    }
}
