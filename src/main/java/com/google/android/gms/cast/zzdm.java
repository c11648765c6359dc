/*
 * Sends messages for the player: a posts a message through Cast.CastApi on the client set by b and
 * attaches a zzdl that carries the request id. m hands out ids from a counter.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzar;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzdm
  implements zzar
{
  @Nullable
  private GoogleApiClient zzb;
  final RemoteMediaPlayer zza;
  private long zzc;
  
  public zzdm(RemoteMediaPlayer player)
  {
    this.zza = player;
    this.zzc = 0L;
  }
  
  @Override
  public final void a(long requestId, String namespace, String message)
  {
    GoogleApiClient client = zzb;
    // b must supply a client before a is called; zzdp.r sets the client before each request and
    // resets it to null afterwards.
    if (client == null) {
      throw new IllegalStateException("No GoogleApiClient available");
    }
    Cast.CastApi.a(client, namespace, message).d(new zzdl(this, requestId));
  }
  
  public final void b(GoogleApiClient client)
  {
    zzb = client;
  }
  
  @Override
  public final long m()
  {
    // Pre-increments the counter, so starting from zero the ids run 1, 2, 3.
    long next = zzc + 1L;
    zzc = next;
    return next;
  }
}
