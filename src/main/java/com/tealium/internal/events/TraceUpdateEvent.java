/*
 * Passes a trace id and an enabled flag to TraceUpdateListener.onTraceUpdate, with empty ids
 * turned into null.
 */
package com.tealium.internal.events;

import android.text.TextUtils;

import com.tealium.internal.listeners.TraceUpdateListener;

import java.util.EventListener;

public class TraceUpdateEvent extends ListenerEvent<TraceUpdateListener> {

    private final String traceId;

    private final boolean enabled;

    public TraceUpdateEvent(String traceId, boolean enabled) {
        super(TraceUpdateListener.class);

        // TextUtils.isEmpty is true for null and for a zero-length string, so "" becomes null
        // while "abc" is kept.
        this.traceId = TextUtils.isEmpty(traceId) ? null : traceId;

        this.enabled = enabled;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((TraceUpdateListener) listener).onTraceUpdate(traceId, enabled);
    }
}
