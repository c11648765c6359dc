/*
 * Follows the same flow as zzg, with call number 13 and the application id written first. The
 * LaunchOptions in the parcel come from zzb as the caller set it, rather than being built here.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;

final class zzh extends zzp {
    protected zzh() {
        super(null);
    }

    String zza;
    LaunchOptions zzb;

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        try {
            String applicationId = zza;
            LaunchOptions launchOptions = zzb;
            // s0 runs before the n0 check, so this call is passed to s0 even when the parcel is
            // never sent.
            client.s0(this);
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                Parcel parcel = service.B();
                parcel.writeString(applicationId);
                // zzb is passed to zzc.c as stored, with no check here.
                com.google.android.gms.internal.cast.zzc.c(parcel, launchOptions);
                service.Z0(parcel, 13);
            } else {
                client.m0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
