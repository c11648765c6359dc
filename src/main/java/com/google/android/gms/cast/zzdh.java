/*
 * Packs zza, zzb and zzc into a MediaSeekOptions through its builder and sends it, with this
 * request's callback, through the channel's j call. Unlike the load request it takes no lock
 * itself, because zzdp.r holds the player's lock around w.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzdh
  extends zzdp
{
  long zza;
  int zzb;
  JSONObject zzc;
  RemoteMediaPlayer zzd;
  
  @Override
  public final void w(zzw client)
  {
    zzaq mediaChannel = RemoteMediaPlayer.e(zzd);
    zzas callback = x();
    MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
    builder.d(zza);
    builder.e(zzb);
    builder.b(zzc);
    mediaChannel.j(callback, builder.a());
  }
}
