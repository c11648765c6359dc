/*
 * Rebuilds an AdBreakInfo from a parcel, reading field ids 2 to 8 and passing any other id to v.
 * Ids 2 and 4 are read as longs with s, 3 as a string with g, 6 as a string array with h, and 5, 7
 * and 8 as booleans with m.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzb implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        // Each local starts at its type's default, so an id absent from the parcel gives null, 0
        // or false in the result.
        String field3 = null;
        long field2 = 0;
        long field4 = 0;
        boolean field5 = false;
        String[] field6 = null;
        boolean field7 = false;
        boolean field8 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    field2 = SafeParcelReader.s(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.s(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.m(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.h(parcel, readInt);
                    break;
                case 7:
                    field7 = SafeParcelReader.m(parcel, readInt);
                    break;
                case 8:
                    field8 = SafeParcelReader.m(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.v(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        // Arguments go in id order, so field2 comes before field3 even though field3 is declared
        // first.
        return new AdBreakInfo(field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakInfo[i];
    }
}
