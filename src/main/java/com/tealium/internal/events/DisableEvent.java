/*
 * Passes a Tealium instance to DisableListener.onDisable through invoke; the instance is fixed at
 * construction.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.DisableListener;
import com.tealium.library.Tealium;

import java.util.EventListener;

public class DisableEvent extends ListenerEvent<DisableListener> {

    private final Tealium tealium;

    public DisableEvent(Tealium tealium) {
        super(DisableListener.class);

        this.tealium = tealium;

        // A null instance throws IllegalArgumentException during construction.
        if (tealium == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((DisableListener) listener).onDisable(tealium);
    }
}
