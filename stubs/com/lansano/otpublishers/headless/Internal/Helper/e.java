// Stand-in for the consent SDK's logging helper Internal.Helper.e (called by the app's
// PlayerUtilsKt.logException): writes the message and the exception to the Android log.
package com.lansano.otpublishers.headless.Internal.Helper;

import android.util.Log;

public final class e {
    private e() {
    }

    /** Logs message and exception under tag at an android.util.Log priority (2 VERBOSE .. 7 ASSERT). */
    public static void a(Exception exception, StringBuilder message, String tag, int level) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
        Log.println(priority, tag, message + "\n" + Log.getStackTraceString(exception));
    }
}
