/*
 * Runnable that builds a message around the service's r value and passes it to u, then calls o and
 * stopSelf only when r returns false.
 */
package com.google.android.gms.cast;

final class zzah implements Runnable {
    final CastRemoteDisplayLocalService zza;

    public zzah(CastRemoteDisplayLocalService service) {
        this.zza = service;
    }

    @Override
    public final void run() {
        String str = "onCreate after delay. The local service been started: " + CastRemoteDisplayLocalService.r(this.zza);
        this.zza.u(str);
        if (!CastRemoteDisplayLocalService.r(this.zza)) {
            // o is called before stopSelf, and both are skipped when r returns true.
            CastRemoteDisplayLocalService.o(this.zza);
            this.zza.stopSelf();
        }
    }
}
