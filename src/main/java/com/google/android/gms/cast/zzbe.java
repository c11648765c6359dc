/*
 * Remote call that makes two service calls in a fixed order and then completes the task with null:
 * first it sends the cast client's zza settings under code 18, then an empty parcel under code 17.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbe implements RemoteCall {
    public final zzbt zza;

    public zzbe(zzbt castClient) {
        this.zza = castClient;
    }

    @Override
    public final void a(Api.Client client, Object taskCompletionSourceObj) {
        com.google.android.gms.cast.internal.zzx gmsClient = (com.google.android.gms.cast.internal.zzx) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskCompletionSourceObj;
        com.google.android.gms.cast.internal.zzag remoteService = (com.google.android.gms.cast.internal.zzag) gmsClient.E();
        zzbs settings = this.zza.zza;
        Parcel data = remoteService.B();
        com.google.android.gms.internal.cast.zzc.d(data, settings);
        remoteService.Z0(data, 18);
        // The service is fetched again from E for the second call instead of reusing the first
        // reference.
        com.google.android.gms.cast.internal.zzag remoteService2 = (com.google.android.gms.cast.internal.zzag) gmsClient.E();
        remoteService2.Z0(remoteService2.B(), 17);
        taskCompletionSource.c(null);
    }
}
