/*
 * Stateless remote call, shared through its single instance zza, that calls e1 on the client's
 * service and then completes the task with null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzba implements RemoteCall {
    public static final zzba zza = new zzba();

    @Override
    public final void a(Api.Client client, Object taskCompletionSourceObj) {
        com.google.android.gms.cast.internal.zzx gmsClient = (com.google.android.gms.cast.internal.zzx) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskCompletionSourceObj;
        ((com.google.android.gms.cast.internal.zzag) gmsClient.E()).e1();
        // Completion comes right after e1 returns and carries no result value.
        taskCompletionSource.c(null);
    }
}
