/*
 * Sends call number 4 with an empty parcel. As a zzad subclass it uses t0 and r0 with 2016, where
 * the zzp subclasses use s0 and m0.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;

final class zzj extends com.google.android.gms.cast.internal.zzad {
    protected zzj() {
        super(null);
    }

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        try {
            client.t0(this);
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                // The parcel from B goes out with nothing written into it.
                service.Z0(service.B(), 4);
            } else {
                client.r0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
