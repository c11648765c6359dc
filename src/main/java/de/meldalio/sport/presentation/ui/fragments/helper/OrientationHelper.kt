/*
 * Keeps the hosting activity's screen orientation in step with video playback on non-tablet
 * devices, and each public method does nothing when eventPageListener reports a tablet. Entering
 * or leaving fullscreen applies a fixed orientation first. It may then start a repeating timer
 * that later picks sensor, fullscreen or standard orientation from the player state. All timers
 * share one CompositeDisposable, which clear() empties.
 */
package de.meldalio.sport.presentation.ui.fragments.helper

import android.content.Context
import de.meldalio.sport.getBaseActivity
import de.meldalio.sport.presentation.ui.activities.extensions.isAutoRotateEnabled
import de.meldalio.sport.presentation.ui.activities.extensions.setSensorOrientation
import de.meldalio.sport.presentation.ui.activities.extensions.setStandardOrientation
import de.meldalio.sport.presentation.ui.activities.extensions.setVideoFullscreenOrientation
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.ui.util.RxTimerHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OrientationHelper(
    val context: Context,
    private val eventPageListener: IEventPageCallback,
) {
    private val disposableDeviceSensor = CompositeDisposable()

    fun clear() {
        disposableDeviceSensor.clear()
    }

    fun exitFullScreenSensorOrientation() {
        if (!eventPageListener.isTablet()) {
            setStandardOrientation()
        }
    }

    fun setFullScreenSensorOrientation(waitBeforeAllowAutoRotateCheck: Boolean) {
        if (!eventPageListener.isTablet()) {
            // Cancels any running poll before the fullscreen orientation is applied, so an older
            // timer cannot overwrite it on its next tick.
            clear()
            context.getBaseActivity().setVideoFullscreenOrientation()
            if (waitBeforeAllowAutoRotateCheck) {
                // With the flag set, polling resumes only after ROTATE_FULLSCREEN_SAFE_THRESHOLD.
                // Without it, no timer runs after the clear() above.
                startSensorScreenOrientation(ROTATE_FULLSCREEN_SAFE_THRESHOLD)
            }
        }
    }

    fun setStandardOrientation() {
        if (!eventPageListener.isTablet()) {
            context.getBaseActivity().setStandardOrientation(true)
            startSensorScreenOrientation(ROTATE_FULLSCREEN_SAFE_THRESHOLD)
        }
    }

    private fun shouldAllowSensorOrientation(): Boolean {
        val listener = eventPageListener
        return listener.isPlayerViewActive() && listener.isVideoPlayingInFront() && !listener.isTablet() && !listener.isPlayerMinimized()
    }

    /**
     * Returns the result of CompositeDisposable.add. That result is false only if the container
     * was disposed, which clear() never does; in that case RxJava disposes the new timer at once.
     */
    fun startSensorScreenOrientation(startDelay: Long = 0): Boolean {
        return disposableDeviceSensor.add(
            RxTimerHelper {
                // Periodically re-evaluates which screen orientation the activity should use
                if (!eventPageListener.isTablet()) {
                    val baseActivity = context.getBaseActivity()
                    // Example: with auto-rotate on and an active, front, non-minimized player, the
                    // sensor orientation is used. With auto-rotate off and isFullscreen true, the
                    // fullscreen orientation is forced instead.
                    if (baseActivity.isAutoRotateEnabled() && shouldAllowSensorOrientation()) {
                        baseActivity.setSensorOrientation()
                    } else if (eventPageListener.isFullscreen()) {
                        baseActivity.setVideoFullscreenOrientation()
                    } else {
                        // This is the activity extension with no argument, not this helper's own
                        // setStandardOrientation, so a tick never starts another timer.
                        baseActivity.setStandardOrientation()
                    }
                }
            }.startRepeatableTimerWithDelay(startDelay, SENSOR_POLLING_TIME_INTERVALL)
        )
    }

}

internal const val SENSOR_POLLING_TIME_INTERVALL = 5000L
private const val ROTATE_FULLSCREEN_SAFE_THRESHOLD = 2000L
