/*
 * Client builder for the Cast API. a requires a Cast.CastOptions, checked through Preconditions.j
 * with the given message, and builds a zzw from the context, looper, settings, four option fields
 * and the two connection listeners.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

final class zze
  extends Api.AbstractClientBuilder
{
  public zze() {}
  
  @Override
  public final Api.Client a(Context context, Looper looper, ClientSettings settings, Api.ApiOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // Options of any other type throw ClassCastException here, before the null check runs.
    Cast.CastOptions castOptions = (Cast.CastOptions)options;
    Preconditions.j(castOptions, "Setting the API options is required.");
    return new zzw(context, looper, settings, castOptions.zza, castOptions.zzd, castOptions.zzb, castOptions.zzc, callbacks, listener);
  }
}
