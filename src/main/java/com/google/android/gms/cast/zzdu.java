/*
 * Parcelable creator for VideoInfo. It reads tags 2, 3 and 4 as ints and passes them to the
 * constructor in that order. Other tags go to SafeParcelReader.v.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdu
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    // A tag missing from the parcel leaves its value at zero; for example, a parcel holding only
    // tag 3 yields VideoInfo(0, x, 0).
    int field2 = 0;
    int field3 = 0;
    int field4 = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The char cast keeps the low 16 bits of the header as the field id.
      char c = (char)header;
      if (c != 2)
      {
        if (c != 3)
        {
          if (c != 4)
          {
            SafeParcelReader.v(parcel, header);
            continue;
          }
          field4 = SafeParcelReader.r(parcel, header);
          continue;
        }
        field3 = SafeParcelReader.r(parcel, header);
        continue;
      }
      field2 = SafeParcelReader.r(parcel, header);
    }
    SafeParcelReader.l(parcel, end);
    return new VideoInfo(field2, field3, field4);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoInfo[size];
  }
}
