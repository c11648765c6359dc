/*
 * Sends the double zza and the JSON zzb, with this request's callback, through the channel's n
 * call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzdi
  extends zzdp
{
  double zza;
  JSONObject zzb;
  RemoteMediaPlayer zzc;
  
  @Override
  public final void w(zzw client)
  {
    RemoteMediaPlayer.e(zzc).n(x(), zza, zzb);
  }
}
