/*
 * Completion listener for a task on the given service. A successful task sends a success message
 * to u. A failed one sends a failure message and calls a() on the Callbacks obtained through
 * i(...).get(), when that is non-null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzan implements OnCompleteListener {
    final CastRemoteDisplayLocalService zza;

    public zzan(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.zza = castRemoteDisplayLocalService;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.p()) {
            this.zza.u("remote display stopped");
        } else {
            this.zza.u("Unable to stop the remote display, result unsuccessful");
            CastRemoteDisplayLocalService.Callbacks callbacks = (CastRemoteDisplayLocalService.Callbacks) CastRemoteDisplayLocalService.i(this.zza).get();
            if (callbacks != null) {
                // The status is created but not handed to the callback.
                new Status(2202);
                callbacks.a();
            }
        }
        // l runs after either branch, so it follows success and failure alike.
        CastRemoteDisplayLocalService.l(this.zza);
    }
}
