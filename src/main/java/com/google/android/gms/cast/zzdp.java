/*
 * Base for the player's queued media requests. r takes the player's lock and passes the
 * GoogleApiClient from zzg to b on the object from RemoteMediaPlayer.d. It then runs the
 * subclass's w and afterwards passes null to b. If the weak reference is cleared, or w throws
 * anything other than IllegalArgumentException, the request completes with Status(2100) wrapped in
 * zzdo. An IllegalArgumentException propagates.
 */
package com.google.android.gms.cast;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

@VisibleForTesting
abstract class zzdp
  extends zzc
{
  private zzas zza;
  /**
   * Weak handle to the API client. If it has been collected by the time r runs, the request fails
   * instead of running.
   */
  protected WeakReference zzg;
  RemoteMediaPlayer zzh;
  
  protected zzdp()
  {
    super(null);
  }
  
  public abstract void w(zzw client);
  
  @Override
  public final Result f(Status status)
  {
    return new zzdo(status);
  }
  
  @Override
  public final void r(Api.Client client)
  {
    zzw castClient = (zzw)client;
    synchronized (RemoteMediaPlayer.f(zzh))
    {
      GoogleApiClient apiClient = (GoogleApiClient)zzg.get();
      if (apiClient != null)
      {
        RemoteMediaPlayer.d(zzh).b(apiClient);
        try
        {
          w(castClient);
        }
        catch (IllegalArgumentException e)
        {
          throw e;
        }
        catch (Throwable e)
        {
          // any other failure completes the request with an error result
          Status status = new Status(2100);
          j(new zzdo(status));
        }
        // Reached after w returns or after a non-IllegalArgumentException failure; the rethrown
        // IllegalArgumentException skips this reset.
        RemoteMediaPlayer.d(zzh).b(null);
        return;
      }
      Status status = new Status(2100);
      j(new zzdo(status));
      return;
    }
  }
  
  /**
   * Creates one zzdn for this request on first use, and later calls return the same instance.
   */
  public final zzas x()
  {
    if (zza == null) {
      zza = new zzdn(this);
    }
    return zza;
  }
}
