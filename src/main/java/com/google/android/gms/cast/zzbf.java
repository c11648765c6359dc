/*
 * Stateless remote call, shared through its single instance zza, that sends an empty parcel to the
 * service with code 19 and completes the task with Boolean.TRUE.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbf implements RemoteCall {
    public static final zzbf zza = new zzbf();

    @Override
    public final void a(Api.Client client, Object taskCompletionSourceObj) {
        com.google.android.gms.cast.internal.zzx gmsClient = (com.google.android.gms.cast.internal.zzx) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskCompletionSourceObj;
        com.google.android.gms.cast.internal.zzag remoteService = (com.google.android.gms.cast.internal.zzag) gmsClient.E();
        remoteService.Z0(remoteService.B(), 19);
        // Unlike the calls that complete with null, this one yields TRUE every time Z0 returns.
        taskCompletionSource.c(Boolean.TRUE);
    }
}
