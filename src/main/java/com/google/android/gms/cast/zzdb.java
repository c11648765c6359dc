/*
 * If RemoteMediaPlayer.c returns -1 for zza, the request completes at once with a Status(0)
 * result. Otherwise zza, zzb and zzc go to the channel's h call, with the remaining arguments null
 * or zero.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdb
  extends zzdp
{
  int zza;
  long zzb;
  JSONObject zzc;
  RemoteMediaPlayer zzd;
  
  @Override
  public final void w(zzw client)
  {
    if (RemoteMediaPlayer.c(zzd, zza) == -1)
    {
      Status status = new Status(0);
      j(new zzdo(status));
      return;
    }
    RemoteMediaPlayer.e(zzd).h(x(), zza, zzb, null, 0, null, null, zzc);
  }
}
