/*
 * Declares a Task-based API: a, d, e and f each return a Task, q and r report booleans, and
 * HasApiKey is inherited.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.tasks.Task;

@ShowFirstParty
public interface zzr extends HasApiKey {
    Task a();

    Task d(String first, String second);

    Task e(String value, Cast.MessageReceivedCallback callback);

    Task f(String value);

    boolean q();

    boolean r();
}
