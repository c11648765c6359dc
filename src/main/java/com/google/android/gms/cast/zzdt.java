/*
 * Parcelable creator for VastAdsRequest. It reads tags 2 and 3 as strings and passes them to the
 * constructor in that order. Any other tag goes to SafeParcelReader.v, and a missing tag leaves
 * its value null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdt
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    String field2 = null;
    String field3 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The char cast keeps the low 16 bits of the header, and the nested ifs then dispatch on
      // that id like a switch.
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
      field2 = SafeParcelReader.g(parcel, header);
    }
    SafeParcelReader.l(parcel, end);
    return new VastAdsRequest(field2, field3);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VastAdsRequest[size];
  }
}
