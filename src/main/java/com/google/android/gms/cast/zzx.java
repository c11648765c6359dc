/*
 * Builds the remote display client. The options are cast to CastRemoteDisplayOptions, so any other
 * ApiOptions type throws ClassCastException. zzc is put in a Bundle under "configuration", and
 * then zza, that bundle and zzb go to the zzdq constructor.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class zzx extends Api.AbstractClientBuilder {
    public zzx() {
    }

    @Override
    public final Api.Client a(Context ctx, Looper looper, ClientSettings settings, Api.ApiOptions apiOptions,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        CastRemoteDisplay.CastRemoteDisplayOptions options = (CastRemoteDisplay.CastRemoteDisplayOptions) apiOptions;
        Bundle bundle = new Bundle();
        bundle.putInt("configuration", options.zzc);
        return new com.google.android.gms.internal.cast.zzdq(ctx, looper, settings, options.zza, bundle,
                options.zzb, callbacks, listener);
    }
}
