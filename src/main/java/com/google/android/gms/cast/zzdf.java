/*
 * Sends zza, with this request's callback, through the media channel's q call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzdf
  extends zzdp
{
  JSONObject zza;
  RemoteMediaPlayer zzb;
  
  @Override
  public final void w(zzw client)
  {
    RemoteMediaPlayer.e(zzb).q(x(), zza);
  }
}
