// Stand-in for the Pushwoosh SDK's AndroidPlatformModule: gives the application context.
// The SDK normally learns it at start-up; this stand-in asks the running process for its
// Application (android.app.ActivityThread.currentApplication(), read once by reflection).
package com.pushwoosh.internal.platform;

import android.content.Context;

public class AndroidPlatformModule {
    private static Context applicationContext;

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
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
        }
        return applicationContext;
    }
}
