/*
 * Rebuilds a zzav from a parcel, reading ids 2 and 3 as nested zzat values through f with
 * zzat.CREATOR and passing any other id to v.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzaw implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        // Slots missing from the parcel stay null, which the @Nullable constructor parameters
        // accept; a repeated id keeps only its last value.
        zzat first = null;
        zzat second = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    first = (zzat) SafeParcelReader.f(parcel, readInt, zzat.CREATOR);
                    break;
                case 3:
                    second = (zzat) SafeParcelReader.f(parcel, readInt, zzat.CREATOR);
                    break;
                default:
                    SafeParcelReader.v(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new zzav(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzav[i];
    }
}
