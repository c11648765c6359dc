/*
 * Remote call that sends an application id and launch options to the service behind the client,
 * then hands the task source to the cast client's C. The cast client's q is checked first through
 * Preconditions.l, with the message "Not connected to device".
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzay implements RemoteCall {
    public final zzbt zza;
    public final String zzb;
    public final LaunchOptions zzc_2;

    public zzay(zzbt castClient, String applicationId, LaunchOptions launchOptions) {
        this.zza = castClient;
        this.zzb = applicationId;
        this.zzc_2 = launchOptions;
    }

    @Override
    public final void a(Api.Client client, Object taskCompletionSourceObj) {
        zzbt castClient = this.zza;
        String str = this.zzb;
        LaunchOptions launchOptions = this.zzc_2;
        com.google.android.gms.cast.internal.zzx gmsClient = (com.google.android.gms.cast.internal.zzx) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskCompletionSourceObj;
        Preconditions.l(castClient.q(), "Not connected to device");
        com.google.android.gms.cast.internal.zzag remoteService = (com.google.android.gms.cast.internal.zzag) gmsClient.E();
        Parcel data = remoteService.B();
        // The id string comes before the options in the parcel passed with code 13 to Z0.
        data.writeString(str);
        com.google.android.gms.internal.cast.zzc.c(data, launchOptions);
        remoteService.Z0(data, 13);
        // The task source reaches C only after Z0 returns, so if an earlier step throws, it is not
        // handed on.
        castClient.C(taskCompletionSource);
    }
}
