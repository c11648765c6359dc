/*
 * Sends call number 5 with the session id held in zza, after checking it locally. The steps match
 * zzk except for that check and the string written.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

final class zzl extends com.google.android.gms.cast.internal.zzad {
    String zza;

    protected zzl() {
        super(null);
    }

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        // TextUtils.isEmpty is true both for null and for "", so either fails with status 2001
        // through j and returns before t0 or any service call.
        if (TextUtils.isEmpty(zza)) {
            j(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null));
            return;
        }
        try {
            String sessionId = zza;
            client.t0(this);
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                Parcel parcel = service.B();
                parcel.writeString(sessionId);
                service.Z0(parcel, 5);
            } else {
                client.r0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
