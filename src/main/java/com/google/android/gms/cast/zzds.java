/*
 * Parcelable creator for TextTrackStyle. It reads tagged fields until the position reaches the
 * bound from SafeParcelReader.w: tag 2 as a float via p, tags 3 to 9, 11 and 12 as ints via r, and
 * tags 10 and 13 as strings via g. All twelve values then go to the constructor in tag order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzds
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    // Absent tags leave numbers at zero and strings at null, so a parcel with no fields yields a
    // style built from zeros and nulls.
    float field2 = 0.0F;
    int field3 = 0;
    int field4 = 0;
    int field5 = 0;
    int field6 = 0;
    int field7 = 0;
    int field8 = 0;
    int field9 = 0;
    String field10 = null;
    int field11 = 0;
    int field12 = 0;
    String field13 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The char cast keeps the low 16 bits, so any header whose low half is 0x000D lands in case
      // 13, whatever its upper bits hold.
      switch ((char)header)
      {
      default: 
        SafeParcelReader.v(parcel, header);
        break;
      case 13: 
        field13 = SafeParcelReader.g(parcel, header);
        break;
      case 12: 
        field12 = SafeParcelReader.r(parcel, header);
        break;
      case 11: 
        field11 = SafeParcelReader.r(parcel, header);
        break;
      case 10: 
        field10 = SafeParcelReader.g(parcel, header);
        break;
      case 9: 
        field9 = SafeParcelReader.r(parcel, header);
        break;
      case 8: 
        field8 = SafeParcelReader.r(parcel, header);
        break;
      case 7: 
        field7 = SafeParcelReader.r(parcel, header);
        break;
      case 6: 
        field6 = SafeParcelReader.r(parcel, header);
        break;
      case 5: 
        field5 = SafeParcelReader.r(parcel, header);
        break;
      case 4: 
        field4 = SafeParcelReader.r(parcel, header);
        break;
      case 3: 
        field3 = SafeParcelReader.r(parcel, header);
        break;
      case 2: 
        field2 = SafeParcelReader.p(parcel, header);
      }
    }
    SafeParcelReader.l(parcel, end);
    // Argument order must follow tag order 2 through 13. Many of these fields are ints, so
    // swapping two of them would still compile.
    return new TextTrackStyle(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new TextTrackStyle[size];
  }
}
