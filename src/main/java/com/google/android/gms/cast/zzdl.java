/*
 * Callback attached to a message sent by zzdm.a. When status.O0() is false, it passes the status's
 * u0 value and the stored request id to b on each zzau listed by the channel's e. When O0() is
 * true, nothing happens.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzau;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

final class zzdl
  implements ResultCallback
{
  final zzdm zza;
  /**
   * Id captured at send time, so the report names the request that this send belonged to.
   */
  private final long zzb;
  
  public zzdl(zzdm owner, long requestId)
  {
    this.zza = owner;
    this.zzb = requestId;
  }
  
  @Override
  public final void a(Result result)
  {
    // The cast assumes the send yields a Status; any other Result type would throw
    // ClassCastException.
    Status status = (Status)result;
    if (!status.O0())
    {
      zzdm owner = zza;
      long requestId = zzb;
      com.google.android.gms.cast.internal.zzd mediaChannel = RemoteMediaPlayer.e(owner.zza);
      int statusCode = status.u0();
      // report the failed send to every pending request
      for (zzau request : (List<zzau>) mediaChannel.e()) {
        request.b(statusCode, requestId, null);
      }
    }
  }
}
