/*
 * Sends the application id in zza to the client's service with call number 13. r casts the generic
 * client to zzw and calls w, which passes this call to s0, builds the parcel and hands it to Z0.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;

final class zzg extends zzp {
    protected zzg() {
        super(null);
    }

    String zza;

    @Override
    public final void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }

    @Override
    public final void w(com.google.android.gms.cast.internal.zzw client) {
        try {
            String applicationId = zza;
            // Unlike zzh, this call takes no options from a field: a new LaunchOptions is made and
            // N0 is applied to it on every call.
            LaunchOptions options = new LaunchOptions();
            options.N0();
            client.s0(this);
            com.google.android.gms.internal.cast.zza service = (com.google.android.gms.cast.internal.zzag) client.E();
            if (client.n0()) {
                Parcel parcel = service.B();
                parcel.writeString(applicationId);
                com.google.android.gms.internal.cast.zzc.c(parcel, options);
                service.Z0(parcel, 13);
            } else {
                // Nothing is sent when n0 returns false; 2016 goes to m0 instead, after s0 has
                // already been given this call.
                client.m0(2016);
            }
        } catch (IllegalStateException unused) {
            v();
        }
    }
}
