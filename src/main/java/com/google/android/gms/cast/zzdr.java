/*
 * Parcelable creator for SessionState. Tag 2 is read as a MediaLoadRequestData through its
 * CREATOR, tag 3 is read as a string, and other tags go to SafeParcelReader.v. The string passes
 * through CastUtils.a before reaching the constructor. Either value stays null if its tag never
 * appears.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdr
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    MediaLoadRequestData loadRequestData = null;
    String field3 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The nested ifs act as a switch on the low 16 bits of the header.
      char c = (char)header;
      if (c != 2)
      {
        if (c != 3)
        {
          SafeParcelReader.v(parcel, header);
          continue;
        }
        field3 = SafeParcelReader.g(parcel, header);
        continue;
      }
      loadRequestData = (MediaLoadRequestData)SafeParcelReader.f(parcel, header, MediaLoadRequestData.CREATOR);
    }
    SafeParcelReader.l(parcel, end);
    return new SessionState(loadRequestData, CastUtils.a(field3));
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new SessionState[size];
  }
}
