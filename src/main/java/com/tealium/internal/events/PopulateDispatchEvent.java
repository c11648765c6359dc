/*
 * Hands a non-null Dispatch to PopulateDispatchListener.onPopulateDispatch; every listener passed
 * to invoke gets the same object reference.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.PopulateDispatchListener;

import java.util.EventListener;

public class PopulateDispatchEvent extends ListenerEvent<PopulateDispatchListener> {

    private final Dispatch dispatch;

    public PopulateDispatchEvent(Dispatch dispatch) {
        super(PopulateDispatchListener.class);

        this.dispatch = dispatch;

        // Null throws IllegalArgumentException, so listeners never receive a null dispatch.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((PopulateDispatchListener) listener).onPopulateDispatch(dispatch);
    }
}
