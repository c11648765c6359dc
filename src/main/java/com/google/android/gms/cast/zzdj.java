/*
 * Sends the boolean zza and the JSON zzb, with this request's callback, through the channel's m
 * call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzdj
  extends zzdp
{
  boolean zza;
  JSONObject zzb;
  RemoteMediaPlayer zzc;
  
  @Override
  public final void w(zzw client)
  {
    RemoteMediaPlayer.e(zzc).m(x(), zza, zzb);
  }
}
