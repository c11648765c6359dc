/*
 * Request carrying only its player; it passes just its callback to the channel's i call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;

final class zzdk
  extends zzdp
{
  RemoteMediaPlayer zza;
  
  @Override
  public final void w(zzw client)
  {
    RemoteMediaPlayer.e(zza).i(x());
  }
}
