/*
 * Sends call number 14 with two strings, the application id from zza and the session id from zzb,
 * followed by a new zzbu. It uses the same s0, n0 and m0 steps as zzg.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;

final class zzi extends zzp {
    protected zzi() {
        super(null);
    }

    String zza;
    String zzb;

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        try {
            String applicationId = zza;
            String sessionId = zzb;
            client.s0(this);
            // A fresh zzbu is built on every call; nothing from the caller goes into it.
            zzbu payload = new zzbu();
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                Parcel parcel = service.B();
                // Write order matters: zza first, then zzb, then the zzbu.
                parcel.writeString(applicationId);
                parcel.writeString(sessionId);
                com.google.android.gms.internal.cast.zzc.c(parcel, payload);
                service.Z0(parcel, 14);
            } else {
                client.m0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
