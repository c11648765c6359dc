/*
 * Pair of nullable zzat values with value equality and a parcel form under ids 2 and 3, read back
 * by zzaw. Equality compares each slot through CastUtils.g, and the hash comes from
 * Arrays.hashCode over both, which counts a null element as 0, so zzav(null, null) hashes without
 * error.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;

@ShowFirstParty
@SafeParcelable.Class
@SafeParcelable.Reserved({1})
public final class zzav extends AbstractSafeParcelable {
    @Nullable
    @SafeParcelable.Field(id = 2)
    private final zzat zza;
    public static final Parcelable.Creator<zzav> CREATOR = new zzaw();
    @Nullable
    @SafeParcelable.Field(id = 3)
    private final zzat zzb;

    @SafeParcelable.Constructor
    public zzav(@Nullable @SafeParcelable.Param(id = 2) zzat first, @Nullable @SafeParcelable.Param(id = 3) zzat second) {
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof zzav)) {
            return false;
        }
        zzav that = (zzav) other;
        return CastUtils.g(this.zza, that.zza) && CastUtils.g(this.zzb, that.zzb);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.zza, this.zzb});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        zzat first = this.zza;
        int start = SafeParcelWriter.l(parcel, 20293);
        // Nested zzat values are written with the caller's flags under the same ids the
        // constructor and zzaw use; null slots are passed on as they are.
        SafeParcelWriter.g(parcel, 2, first, flags);
        SafeParcelWriter.g(parcel, 3, this.zzb, flags);
        SafeParcelWriter.m(parcel, start);
    }
}
