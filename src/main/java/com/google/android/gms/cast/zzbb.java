/*
 * Remote call carrying a cast client, a message callback and a namespace. When run, it calls the
 * client's E, sends the namespace to the service with code 12 only if the callback is non-null,
 * and completes the task with null in every case.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbb implements RemoteCall {
    public final zzbt zza;
    public final Cast.MessageReceivedCallback zzb;
    public final String zzc;

    public zzbb(zzbt castClient, Cast.MessageReceivedCallback callback, String namespace) {
        this.zza = castClient;
        this.zzb = callback;
        this.zzc = namespace;
    }

    @Override
    public final void a(Api.Client client, Object taskCompletionSourceObj) {
        zzbt castClient = this.zza;
        Cast.MessageReceivedCallback messageReceivedCallback = this.zzb;
        String str = this.zzc;
        com.google.android.gms.cast.internal.zzx gmsClient = (com.google.android.gms.cast.internal.zzx) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskCompletionSourceObj;
        // E runs before the null check, so it happens even when no namespace is sent.
        castClient.E();
        if (messageReceivedCallback != null) {
            com.google.android.gms.cast.internal.zzag remoteService = (com.google.android.gms.cast.internal.zzag) gmsClient.E();
            Parcel data = remoteService.B();
            data.writeString(str);
            remoteService.Z0(data, 12);
        }
        // Reached on both paths, so the task does not stay pending once the earlier calls return.
        taskCompletionSource.c(null);
    }
}
