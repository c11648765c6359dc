/*
 * Queued request that passes zza and zzb, with this request's callback, to the media channel's h
 * call, with the other arguments fixed.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzcz
  extends zzdp
{
  int zza;
  JSONObject zzb;
  RemoteMediaPlayer zzc;
  
  @Override
  public final void w(zzw client)
  {
    RemoteMediaPlayer.e(zzc).h(x(), 0, -1L, null, 0, null, zza, zzb);
  }
}
