/*
 * Holds a final reference to the service given at construction, and nothing else.
 */
package com.google.android.gms.cast;

final class zzal {
    final CastRemoteDisplayLocalService zza;

    public zzal(CastRemoteDisplayLocalService service) {
        this.zza = service;
    }
}
