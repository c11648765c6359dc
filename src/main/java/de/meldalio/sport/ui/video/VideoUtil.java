package de.meldalio.sport.ui.video;

import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import de.meldalio.sport.presentation.ui.activities.MainActivity;

public class VideoUtil {

    private MainActivity context;
    private PowerManager.WakeLock mWakeLock;

    public VideoUtil(MainActivity context){
        this.context = context;
    }

    /**
     * Keeps screen on and adjust the auto-screen-off functionality as needed.
     *
     * @param lock - true to keep screen always on, false to clear keep always on of the screen.
     */
    public void setScreenLock(boolean lock) {
        if (lock) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The wake lock is created lazily and nulled after release, so each lock cycle gets a new
        // one.
        if(mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Without a PowerManager, only the window flag is changed.
            if (pm != null) {
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "braraLio:wakelock");
            }
        }

        if(mWakeLock != null) {
            if (lock) {
                // The 10800000 ms (3 h) timeout frees the lock even if unlock never runs.
                mWakeLock.acquire(10800000); // 3h
            } else {
                if (mWakeLock.isHeld())
                    mWakeLock.release();
                mWakeLock = null;
            }
        }
    }

}
