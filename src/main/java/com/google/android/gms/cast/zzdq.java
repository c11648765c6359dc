/*
 * MediaChannelResult that holds a Status and a nullable JSONObject given at construction;
 * getStatus returns the stored Status unchanged.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdq
  implements RemoteMediaPlayer.MediaChannelResult
{
  private final Status zza;
  @Nullable
  private final JSONObject zzb;
  
  public zzdq(Status status, JSONObject data)
  {
    zza = status;
    zzb = data;
  }
  
  @Override
  public final Status getStatus()
  {
    return zza;
  }
}
