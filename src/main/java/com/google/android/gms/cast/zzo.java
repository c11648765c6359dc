/*
 * A result that carries only a Status: C returns false and L, e0 and q return null, so getStatus
 * is the only getter with content.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class zzo implements Cast.ApplicationConnectionResult {
    public zzo(Status status) {
        this.zza = status;
    }

    final Status zza;

    @Override
    public final boolean C() {
        return false;
    }

    @Override
    public final String L() {
        return null;
    }

    @Override
    public final ApplicationMetadata e0() {
        return null;
    }

    @Override
    public final String q() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return zza;
    }
}
