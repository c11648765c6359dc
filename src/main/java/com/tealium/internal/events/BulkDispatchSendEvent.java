/*
 * Hands a list of Dispatch objects to BulkDispatchSendListener in one call; the stored list
 * reference is the same one every invoked listener receives.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.BulkDispatchSendListener;

import java.util.EventListener;
import java.util.List;

public class BulkDispatchSendEvent extends ListenerEvent<BulkDispatchSendListener> {

    private final List<Dispatch> dispatches;

    public BulkDispatchSendEvent(List<Dispatch> dispatches) {
        super(BulkDispatchSendListener.class);

        this.dispatches = dispatches;

        // Only null is rejected; an empty list is accepted and forwarded.
        if (dispatches == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((BulkDispatchSendListener) listener).onBulkDispatchSend(dispatches);
    }
}
