/*
 * Keeps the device awake during event playback by switching the window's keep-screen-on flag and a
 * partial wake lock together.
 */
package de.meldalio.sport.presentation.ui.fragments.extensions.eventpage

import android.content.Context
import android.os.PowerManager
import android.view.WindowManager

import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment

private var mWakeLock: PowerManager.WakeLock? = null

fun EventPageFragment.changeScreenLock(screenLock: Boolean) {
    this.context?.getMainActivity()?.window?.let {
        if (screenLock) {
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            it.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // The wake lock is created lazily and shared at file level. Without a context or a power
    // service it stays null, and only the window flag changes.
    if (mWakeLock == null) {
        val mPowerManager = this.context?.getSystemService(Context.POWER_SERVICE)
        if (mPowerManager is PowerManager) {
            mWakeLock = mPowerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "braraLio:wakelock"
            )
            // Because the lock is not reference counted, one release clears it however many times
            // acquire was called.
            mWakeLock?.setReferenceCounted(false)
        }
    }

    mWakeLock?.let {
        if (screenLock) {
            // held for at most three hours
            mWakeLock?.acquire(10800000L)
        } else {
            if (mWakeLock?.isHeld == true) {
                mWakeLock?.release()
            }
            // The lock is dropped after release, so the next call with screenLock set to true
            // creates a new one.
            mWakeLock = null
        }
    }
}
