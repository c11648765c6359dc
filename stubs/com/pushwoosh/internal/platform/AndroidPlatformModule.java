// Stand-in for the Pushwoosh SDK's AndroidPlatformModule: gives the application context.
// The SDK normally learns it at start-up; this stand-in asks the running process for its
// Application (android.app.ActivityThread.currentApplication(), read by reflection on each call,
// so that a host which creates a new Application per run, as Robolectric does per test, is followed).
package com.pushwoosh.internal.platform;

import android.content.Context;

public class AndroidPlatformModule {
    public static synchronized Context getApplicationContext() {
        Context applicationContext = null;
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (application != null) {
                applicationContext = ((Context) application).getApplicationContext();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Pushwoosh: no application context", e);
        }
        if (applicationContext == null) {
            throw new IllegalStateException("Pushwoosh: no application has been created yet");
        }
        return applicationContext;
    }
}
