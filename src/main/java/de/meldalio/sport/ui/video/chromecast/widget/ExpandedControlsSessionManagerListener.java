/*
 * Cast session callback that ties the expanded controls screen to the session. The screen
 * registers it on creation and removes it on destroy. Its only action is finishing that screen
 * when a session starts ending; every other session event, including start, resume, suspension and
 * failure, is ignored.
 */
package de.meldalio.sport.ui.video.chromecast.widget;

import android.app.Activity;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class ExpandedControlsSessionManagerListener implements SessionManagerListener<Session> {
    /**
     * Held until the activity removes the listener in onDestroy; finish is called on it from the
     * ending callback.
     */
    private Activity activity;

    public ExpandedControlsSessionManagerListener(Activity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionStarting(Session session) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionStarted(Session session, String sessionId) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionStartFailed(Session session, int error) {
    }

    // Closes the expanded controls as soon as the cast session goes away
    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionEnding(Session session) {
        this.activity.finish();
    }

    /**
     * Nothing happens here because the screen was already finished in onSessionEnding.
     */
    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionEnded(Session session, int error) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResumed(Session session, boolean wasSuspended) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionSuspended(Session session, int reason) {
    }
}
