/*
 * Wraps an id as a Callable so one class supplies two deferred values: the ping check result for
 * id 0, and the Android main-thread scheduler for any other id.
 */
package de.meldalio.sport.ui.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

// Runs the callable body selected by lambdaId.
public final class NetworkCheckerCallable implements Callable {
    public final int lambdaId;

    public NetworkCheckerCallable(int i) {
        this.lambdaId = i;
    }

    @Override
    public final Object call() {
        switch (this.lambdaId) {
            case 0:
                return NetworkCheckerHelper.isPingSuccessful();
            default:
                return AndroidSchedulers.mainThread();
        }
    }
}
