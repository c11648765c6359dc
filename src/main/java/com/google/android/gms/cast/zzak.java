/*
 * Runnable that passes its two fields to q; there is no constructor, so both stay null until
 * assigned.
 */
package com.google.android.gms.cast;

final class zzak implements Runnable {
    CastRemoteDisplayLocalService zzb;
    CastRemoteDisplayLocalService.NotificationSettings zza;

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.q(this.zzb, this.zza);
    }
}
