/*
 * Adapts a RemoteMediaPlayer to the zzan listener interface: four callbacks (o, p, r and s)
 * forward to static RemoteMediaPlayer hooks with the held player, and the other nine ignore their
 * arguments and do nothing.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzan;

import java.util.ArrayList;

final class zzcy
  implements zzan
{
  /**
   * Player handed to each forwarded hook; set once in the constructor and never reassigned.
   */
  final RemoteMediaPlayer zza;
  
  public zzcy(RemoteMediaPlayer player)
  {
    this.zza = player;
  }
  
  @Override
  public final void m() {}
  
  @Override
  public final void o()
  {
    // The letters do not line up: o and p call g and h, while r and s call j and i.
    RemoteMediaPlayer.g(zza);
  }
  
  @Override
  public final void p()
  {
    RemoteMediaPlayer.h(zza);
  }
  
  @Override
  public final void q() {}
  
  @Override
  public final void r()
  {
    RemoteMediaPlayer.j(zza);
  }
  
  @Override
  public final void s()
  {
    RemoteMediaPlayer.i(zza);
  }
  
  @Override
  public final void t(ArrayList list, int value, ArrayList otherList) {}
  
  @Override
  public final void u(int[] values) {}
  
  @Override
  public final void v(int[] values) {}
  
  @Override
  public final void w(int value, int[] values) {}
  
  @Override
  public final void x(MediaError error) {}
  
  @Override
  public final void y(MediaQueueItem[] items) {}
  
  @Override
  public final void z(int[] values) {}
}
