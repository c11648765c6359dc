/*
 * Rebuilds a CredentialsData from a parcel by walking field headers up to the end position from w,
 * keeping string fields 1 and 2 and handing any other id to v.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzas implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        // Fields missing from the parcel stay null in the result.
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The (char) cast keeps only the header's low 16 bits, and the switch treats them as
            // the field id; a repeated id overwrites the earlier value.
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelReader.g(parcel, readInt);
                    break;
                case 2:
                    str2 = SafeParcelReader.g(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.v(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new CredentialsData(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialsData[i];
    }
}
