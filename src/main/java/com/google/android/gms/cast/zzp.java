/*
 * Base for the cast calls zzg, zzh and zzi. r casts the client to zzw and calls w, which each of
 * them overrides, and f turns a bare Status into a zzo result.
 */
package com.google.android.gms.cast;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

@VisibleForTesting
class zzp extends com.google.android.gms.cast.internal.zzc {
    public zzp(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    public void w(com.google.android.gms.cast.internal.zzw client) {
        throw null;
    }

    @Override
    public final Result f(Status status) {
        return new zzo(status);
    }

    @Override
    public void r(Api.Client client) {
        w((com.google.android.gms.cast.internal.zzw) client);
    }
}
