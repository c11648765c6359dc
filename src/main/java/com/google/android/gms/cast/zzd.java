/*
 * Parcelable creator that rebuilds an ApplicationMetadata. It reads tagged fields until the parcel
 * position reaches the bound from SafeParcelReader.w, then passes the ten collected values to the
 * constructor in tag order 2 through 11. Each field id selects one reader call, and any id not
 * listed is passed to SafeParcelReader.v.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzd
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    // Every local starts as null, so a tag missing from the parcel reaches the constructor as
    // null.
    String field2 = null;
    String field3 = null;
    ArrayList field4 = null;
    ArrayList field5 = null;
    String field6 = null;
    Uri uri = null;
    String field8 = null;
    String field9 = null;
    Boolean field10 = null;
    Boolean field11 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The char cast keeps only the low 16 bits of the header as the field id. For example, a
      // header of 0x00100007 selects case 7.
      switch ((char)header)
      {
      default: 
        SafeParcelReader.v(parcel, header);
        break;
      case 11: 
        field11 = SafeParcelReader.n(parcel, header);
        break;
      case 10: 
        field10 = SafeParcelReader.n(parcel, header);
        break;
      case 9: 
        field9 = SafeParcelReader.g(parcel, header);
        break;
      case 8: 
        field8 = SafeParcelReader.g(parcel, header);
        break;
      case 7: 
        // Tag 7 is read through the Uri creator and tag 4 through the WebImage creator, so those
        // two fields come back as typed objects.
        uri = (Uri)SafeParcelReader.f(parcel, header, Uri.CREATOR);
        break;
      case 6: 
        field6 = SafeParcelReader.g(parcel, header);
        break;
      case 5: 
        field5 = SafeParcelReader.i(parcel, header);
        break;
      case 4: 
        field4 = SafeParcelReader.k(parcel, header, WebImage.CREATOR);
        break;
      case 3: 
        field3 = SafeParcelReader.g(parcel, header);
        break;
      case 2: 
        field2 = SafeParcelReader.g(parcel, header);
      }
    }
    SafeParcelReader.l(parcel, end);
    return new ApplicationMetadata(field2, field3, field4, field5, field6, uri, field8, field9, field10, field11);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ApplicationMetadata[size];
  }
}
