/*
 * Sends call number 5, the same call zzl uses. It always writes an empty string in the slot where
 * zzl writes its session id, so it needs no input fields.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;

final class zzk extends com.google.android.gms.cast.internal.zzad {
    protected zzk() {
        super(null);
    }

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        // An IllegalStateException thrown by t0, E or the send is turned into a call to v().
        try {
            client.t0(this);
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                Parcel parcel = service.B();
                parcel.writeString("");
                service.Z0(parcel, 5);
            } else {
                client.r0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
