/*
 * Runnable that calls w on the held service with the constant false each time it runs.
 */
package com.google.android.gms.cast;

final class zzaj implements Runnable {
    final CastRemoteDisplayLocalService zzb;
    final boolean zza = false;

    @Override
    public final void run() {
        this.zzb.w(this.zza);
    }

    public zzaj(CastRemoteDisplayLocalService service) {
        this.zzb = service;
    }
}
