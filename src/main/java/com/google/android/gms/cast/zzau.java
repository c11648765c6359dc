/*
 * Rebuilds a zzat from a parcel: the loop reads each field header up to the end position from w,
 * reads ids 2, 3 and 4 through p into the three floats, and passes any other id to v.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzau implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        // Any id absent from the parcel leaves its float at 0.0f, so an empty parcel yields
        // zzat(0, 0, 0).
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    f = SafeParcelReader.p(parcel, readInt);
                    break;
                case 3:
                    f2 = SafeParcelReader.p(parcel, readInt);
                    break;
                case 4:
                    f3 = SafeParcelReader.p(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.v(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new zzat(f, f2, f3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzat[i];
    }
}
