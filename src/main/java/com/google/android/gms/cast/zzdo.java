/*
 * Minimal MediaChannelResult that holds only a Status; zzdp builds one in f and for its early
 * failure results.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class zzdo
  implements RemoteMediaPlayer.MediaChannelResult
{
  final Status zza;
  
  public zzdo(Status status)
  {
    zza = status;
  }
  
  @Override
  public final Status getStatus()
  {
    return zza;
  }
}
