/*
 * Delivers a charging flag to BatteryUpdateListener; the boolean is fixed at construction and
 * passed unchanged on each invoke call.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.BatteryUpdateListener;

import java.util.EventListener;

public final class BatteryUpdateEvent extends ListenerEvent<BatteryUpdateListener> {

    private final boolean charging;

    public BatteryUpdateEvent(boolean charging) {
        super(BatteryUpdateListener.class);

        this.charging = charging;
    }

    /**
     * A listener that is not a BatteryUpdateListener makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(EventListener listener) {
        ((BatteryUpdateListener) listener).onBatteryUpdate(charging);
    }

}
