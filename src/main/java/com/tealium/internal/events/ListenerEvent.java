/*
 * Base type pairing each event with one listener interface: getListenerClass returns that
 * interface, and invoke must receive a listener of that class.
 */
package com.tealium.internal.events;

import java.util.EventListener;

public abstract class ListenerEvent<T extends EventListener> {

    private final Class<T> listenerClass;


    public ListenerEvent(Class listenerClass) {
        this.listenerClass = listenerClass;
    }

    public final Class getListenerClass() {
        return listenerClass;
    }

    public abstract void invoke(EventListener listener);
}
