/*
 * Wraps a NetworkCheckerHelper and an id as a Kotlin Function0. Invoke forwards the helper to the
 * network-available handler for id 0, and to the network-lost handler for any other id.
 */
package de.meldalio.sport.ui.util;

import kotlin.jvm.functions.Function0;

// Runs the NetworkCheckerHelper lambda body selected by lambdaId.
public final class NetworkCheckerInvoker implements Function0 {
    public final int lambdaId;
    public final NetworkCheckerHelper helper;

    public NetworkCheckerInvoker(NetworkCheckerHelper networkCheckerHelper, int i) {
        this.lambdaId = i;
        this.helper = networkCheckerHelper;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return NetworkCheckerHelper.onNetworkAvailable(this.helper);
            default:
                return NetworkCheckerHelper.onNetworkLost(this.helper);
        }
    }
}
