/*
 * Remote command "_config" that reads trace_id from the request payload, passes a non-empty one to
 * the processor's g inside a new u_2, and answers the caller in every case.
 */
package com.tealium.internal.i;

import android.text.TextUtils;

import com.tealium.internal.c_2;
import com.tealium.internal.events.u_2;
import com.tealium.remotecommands.RemoteCommand;

import org.json.JSONObject;

final class a_2 extends RemoteCommand {

    private final c_2 a;

    public a_2(c_2 processor) {
        super("_config", "Java callback for mobile.html information.");

        // A null processor is refused at construction, so onInvoke never dereferences null.
        if (processor == null) {
            throw new IllegalArgumentException();
        }

        this.a = processor;
    }

    @Override
    public final void onInvoke(Response response) {
        JSONObject payload = response.getRequestPayload();

        String traceId = payload.optString("trace_id", null);
        if (!TextUtils.isEmpty(traceId)) {
            a.g(new u_2(traceId, true));
        }

        response.send();
    }
}
