/*
 * Wraps a NetworkCheckerHelper and an id as a Runnable for the ping test. Id 0 runs the step that
 * finishes the ping test, any other id runs the ping-finished handler, and neither returns a
 * value.
 */
package de.meldalio.sport.ui.util;

// Runs the ping test action selected by lambdaId.
public final class NetworkCheckerRunnable implements Runnable {
    public final int lambdaId;
    public final NetworkCheckerHelper helper;

    public NetworkCheckerRunnable(NetworkCheckerHelper networkCheckerHelper, int i) {
        this.lambdaId = i;
        this.helper = networkCheckerHelper;
    }

    @Override
    public final void run() {
        switch (this.lambdaId) {
            case 0:
                NetworkCheckerHelper$checkPingTest$2.finishPingTest(this.helper);
                return;
            default:
                NetworkCheckerHelper.onPingTestFinished(this.helper);
                return;
        }
    }
}
