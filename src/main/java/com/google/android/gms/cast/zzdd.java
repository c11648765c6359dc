/*
 * Builds a MediaLoadRequestData from five request fields and sends it, with this request's
 * callback, through the media channel's J call. The build runs inside the lock from
 * RemoteMediaPlayer.f, which zzdp.r already holds when it calls w. Java monitors are reentrant, so
 * the nested acquisition does not block.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.cast.internal.zzw;

import org.json.JSONObject;

final class zzdd
  extends zzdp
{
  MediaInfo zza;
  boolean zzb;
  long zzc;
  long[] zzd;
  JSONObject zze;
  RemoteMediaPlayer zzf;
  
  @Override
  public final void w(zzw client)
  {
    synchronized (RemoteMediaPlayer.f(zzf))
    {
      zzaq mediaChannel = RemoteMediaPlayer.e(zzf);
      zzas callback = x();
      MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
      builder.h(zza);
      builder.c(zzb);
      builder.f(zzc);
      builder.b(zzd);
      builder.g(zze);
      mediaChannel.J(callback, builder.a());
      return;
    }
  }
}
