/*
 * Immutable value of three floats with value equality and a parcel form under ids 2, 3 and 4; id 1
 * is listed as reserved and no field uses it. The constructor, writeToParcel and the zzau creator
 * all map the same id to the same slot, so a value written and read back keeps each float in
 * place.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;

@ShowFirstParty
@SafeParcelable.Class
@SafeParcelable.Reserved({1})
public final class zzat extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzat> CREATOR = new zzau();
    // Declared first but holds the third constructor argument; the id, not the declaration order,
    // ties it to its parcel slot.
    @SafeParcelable.Field(id = 4)
    private final float zzc;
    @SafeParcelable.Field(id = 2)
    private final float zza;
    @SafeParcelable.Field(id = 3)
    private final float zzb;

    @SafeParcelable.Constructor
    public zzat(@SafeParcelable.Param(id = 2) float firstValue, @SafeParcelable.Param(id = 3) float secondValue, @SafeParcelable.Param(id = 4) float thirdValue) {
        this.zza = firstValue;
        this.zzb = secondValue;
        this.zzc = thirdValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof zzat)) {
            return false;
        }
        zzat that = (zzat) other;
        // Exact float comparison of all three fields, in the same order in which hashCode feeds
        // them to Arrays.hashCode.
        return this.zza == that.zza && this.zzb == that.zzb && this.zzc == that.zzc;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.zza), Float.valueOf(this.zzb), Float.valueOf(this.zzc)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        float f = this.zza;
        int start = SafeParcelWriter.l(parcel, 20293);
        // The 4 given with each id equals the byte width of the float written right after it.
        SafeParcelWriter.n(parcel, 2, 4);
        parcel.writeFloat(f);
        float f2 = this.zzb;
        SafeParcelWriter.n(parcel, 3, 4);
        parcel.writeFloat(f2);
        float f3 = this.zzc;
        SafeParcelWriter.n(parcel, 4, 4);
        parcel.writeFloat(f3);
        SafeParcelWriter.m(parcel, start);
    }
}
