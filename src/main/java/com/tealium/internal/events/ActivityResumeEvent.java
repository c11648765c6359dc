/*
 * Wraps an Activity for ActivityResumeListener; invoke casts the listener and calls
 * onActivityResume with the stored activity.
 */
package com.tealium.internal.events;

import android.app.Activity;

import com.tealium.internal.listeners.ActivityResumeListener;

import java.util.EventListener;

public class ActivityResumeEvent extends ListenerEvent<ActivityResumeListener> {

    private final Activity activity;

    public ActivityResumeEvent(Activity activity) {
        super(ActivityResumeListener.class);

        // A null activity is accepted and reaches listeners unchanged.
        this.activity = activity;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((ActivityResumeListener) listener).onActivityResume(activity);
    }
}
