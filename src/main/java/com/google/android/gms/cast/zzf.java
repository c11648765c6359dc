/*
 * Cast API call holding two strings. When r runs, it casts the client to zzw and calls l0 with
 * both strings and this call. If l0 throws IllegalArgumentException or IllegalStateException, v is
 * called on this call instead of letting the exception propagate.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzf
  extends zzad
{
  final String zza;
  final String zzb;
  
  public zzf(GoogleApiClient client, String first, String second)
  {
    super(client);
    zza = first;
    zzb = second;
  }
  
  @Override
  public final void r(Api.Client client)
  {
    w((zzw)client);
  }
  
  @Override
  public final void w(zzw castClient)
  {
    try
    {
      castClient.l0(zza, zzb, this);
      return;
    }
    catch (IllegalArgumentException|IllegalStateException e)
    {
      v();
      return;
    }
  }
}
