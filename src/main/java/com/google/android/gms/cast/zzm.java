/*
 * Implements the single CastApi method by wrapping the client and both strings in a zzf and
 * returning whatever g gives back for it.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class zzm implements Cast.CastApi {
    @Override
    public final BaseImplementation.ApiMethodImpl a(GoogleApiClient googleApiClient, String first, String second) {
        return googleApiClient.g(new zzf(googleApiClient, first, second));
    }
}
