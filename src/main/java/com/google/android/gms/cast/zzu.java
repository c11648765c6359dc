/*
 * Builder for zzw: a sets the application id and b the namespace list. c creates the zzw from the
 * fixed category string plus those two values, which stay null if never set.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

final class zzu {
    private String zza = "com.google.android.gms.cast.CATEGORY_CAST";
    @Nullable
    private String zzb;
    @Nullable
    private Collection zzc;

    public zzu() {
    }

    public static void a(zzu builder, String applicationId) {
        builder.zzb = applicationId;
    }

    public static void b(zzu builder, List namespaces) {
        builder.zzc = namespaces;
    }

    public static zzw c(zzu builder) {
        return new zzw(builder.zza, builder.zzb, builder.zzc);
    }
}
