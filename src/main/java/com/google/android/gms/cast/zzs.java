/*
 * Rebuilds a CastDevice from a SafeParcel-encoded Parcel. w gives the end position of the object,
 * and the loop then reads one header at a time, using its field id to pick which local to fill
 * until that end is reached. Fields that never appear keep their defaults. After the loop, l is
 * called with the end, and then the constructor gets all eighteen values in a fixed order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzs implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Local names carry the SafeParcel field id they are read from.
        int end = SafeParcelReader.w(parcel);
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        String string6 = null;
        ArrayList images = null;
        String string11 = null;
        String string12 = null;
        String string14 = null;
        byte[] bytes = null;
        String string16 = null;
        com.google.android.gms.cast.internal.zzz parcelable = null;
        Integer optionalInt = null;
        int int7 = 0;
        int int9 = 0;
        int int13 = 0;
        boolean flag = false;
        // Field 10 defaults to -1, not 0 like the other ints, so a parcel without id 10 yields -1
        // for it.
        int int10 = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits as the field id; a header of
            // 0x00040007 gives id 7 and fills int7.
            switch ((char) header) {
                case 2:
                    string2 = SafeParcelReader.g(parcel, header);
                    break;
                case 3:
                    string3 = SafeParcelReader.g(parcel, header);
                    break;
                case 4:
                    string4 = SafeParcelReader.g(parcel, header);
                    break;
                case 5:
                    string5 = SafeParcelReader.g(parcel, header);
                    break;
                case 6:
                    string6 = SafeParcelReader.g(parcel, header);
                    break;
                case 7:
                    int7 = SafeParcelReader.r(parcel, header);
                    break;
                case 8:
                    images = SafeParcelReader.k(parcel, header, WebImage.CREATOR);
                    break;
                case 9:
                    int9 = SafeParcelReader.r(parcel, header);
                    break;
                case 10:
                    int10 = SafeParcelReader.r(parcel, header);
                    break;
                case 11:
                    string11 = SafeParcelReader.g(parcel, header);
                    break;
                case 12:
                    string12 = SafeParcelReader.g(parcel, header);
                    break;
                case 13:
                    int13 = SafeParcelReader.r(parcel, header);
                    break;
                case 14:
                    string14 = SafeParcelReader.g(parcel, header);
                    break;
                case 15:
                    bytes = SafeParcelReader.c(parcel, header);
                    break;
                case 16:
                    string16 = SafeParcelReader.g(parcel, header);
                    break;
                case 17:
                    flag = SafeParcelReader.m(parcel, header);
                    break;
                case 18:
                    parcelable = (com.google.android.gms.cast.internal.zzz) SafeParcelReader.f(parcel, header,
                            com.google.android.gms.cast.internal.zzz.CREATOR);
                    break;
                case 19: {
                    // Nullable integer: a size of zero means the value is absent.
                    int size = SafeParcelReader.u(parcel, header);
                    if (size == 0) {
                        optionalInt = null;
                        break;
                    }
                    // Otherwise x is given the size and 4, the byte width of the int read on the
                    // next line.
                    SafeParcelReader.x(parcel, size, 4);
                    optionalInt = parcel.readInt();
                    break;
                }
                default:
                    // Ids with no case here, 1 among them, are passed to v with their header, and
                    // the loop goes on with the next header.
                    SafeParcelReader.v(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        // Arguments are passed in field id order from 2 to 19; reordering them would hand values
        // to the wrong constructor parameters.
        return new CastDevice(string2, string3, string4, string5, string6, int7, images, int9, int10, string11,
                string12, int13, string14, bytes, string16, flag, parcelable, optionalInt);
    }

    @Override
    public final Object[] newArray(int i) {
        // newArray only allocates: every slot of the length-i array starts as null.
        return new CastDevice[i];
    }
}
