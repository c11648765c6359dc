/*
 * Remote call for the display service: fields set in the constructor are read by a. It puts zzb
 * into a Bundle under "configuration", wraps zza, the task source, the client and zzf in a zzac,
 * and sends everything in one parcel under call number 8.
 */
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzz implements RemoteCall {
    public final CastRemoteDisplayClient zza;
    public final int zzb;
    public final zzal zzf;
    public final PendingIntent zzc_2;
    public final CastDevice zzd;
    public final String zze;

    public zzz(CastRemoteDisplayClient client, int configuration, zzal listener, PendingIntent pendingIntent,
            CastDevice castDevice, String sessionId) {
        this.zza = client;
        this.zzb = configuration;
        this.zzf = listener;
        this.zzc_2 = pendingIntent;
        this.zzd = castDevice;
        this.zze = sessionId;
    }

    @Override
    public final void a(Api.Client client, Object obj) {
        com.google.android.gms.internal.cast.zzdo client2 = (com.google.android.gms.internal.cast.zzdo) client;
        // The TaskCompletionSource is handed only to zzac; this method never completes the task
        // itself.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("configuration", zzb);
        zzac callbacks = new zzac(zza, taskCompletionSource, client2, zzf);
        com.google.android.gms.internal.cast.zza service = (com.google.android.gms.internal.cast.zzdt) client2.E();
        PendingIntent pendingIntent = zzc_2;
        String s = zzd.l0();
        String sessionId = zze;
        Parcel parcel = service.B();
        // This write order sets the parcel layout: callbacks, pending intent, the device string
        // from l0, the session id, then the bundle.
        com.google.android.gms.internal.cast.zzc.d(parcel, callbacks);
        com.google.android.gms.internal.cast.zzc.c(parcel, pendingIntent);
        parcel.writeString(s);
        parcel.writeString(sessionId);
        com.google.android.gms.internal.cast.zzc.c(parcel, bundle);
        service.Z0(parcel, 8);
    }
}
