/*
 * If RemoteMediaPlayer.c returns -1 for zza, the request completes at once with a Status(0)
 * result. Otherwise zza is sent as a one-element array, with zzb, to the channel's R call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzda
  extends zzdp
{
  int zza;
  JSONObject zzb;
  RemoteMediaPlayer zzc;
  
  @Override
  public final void w(zzw client)
  {
    if (RemoteMediaPlayer.c(zzc, zza) == -1)
    {
      Status status = new Status(0);
      j(new zzdo(status));
      return;
    }
    RemoteMediaPlayer.e(zzc).R(x(), new int[] { zza }, zzb);
  }
}
