/*
 * Carries a paused Activity to ActivityPauseListener: the constructor captures the activity, and
 * invoke casts the given listener to that interface and forwards the activity.
 */
package com.tealium.internal.events;

import android.app.Activity;

import com.tealium.internal.listeners.ActivityPauseListener;

import java.util.EventListener;

public class ActivityPauseEvent extends ListenerEvent<ActivityPauseListener> {

    private final Activity activity;

    public ActivityPauseEvent(Activity activity) {
        super(ActivityPauseListener.class);

        this.activity = activity;

        // A null activity throws IllegalArgumentException, so listeners never receive null from
        // this event.
        if (activity == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((ActivityPauseListener) listener).onActivityPause(activity);
    }
}
