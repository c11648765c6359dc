/*
 * Extension functions on BaseActivity that control screen orientation, the soft keyboard and
 * system bar visibility. Every orientation request goes through checkOrientationBeforeChange,
 * which writes requestedOrientation only when the value differs or the change is forced. Tablets
 * use sensor landscape as their standard orientation and phones use sensor portrait. Phones follow
 * the device sensor only while the system auto-rotate setting is on. System bars are hidden or
 * shown through WindowInsetsControllerCompat, with hidden bars revealed temporarily by a swipe.
 * Only setWindowFullscreen also changes whether the decor fits system windows. Every call logs
 * through Timber.
 */
package de.meldalio.sport.presentation.ui.activities.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.activities.BaseActivity
import timber.log.Timber

/**
 * Check orientation; force change may be set to call requestedOrientation anyway
 */
internal fun BaseActivity.checkOrientationBeforeChange(
    requestedOrientation: Int,
    forceChange: Boolean = false
) {
    // Example: current SENSOR_PORTRAIT and requested SENSOR_PORTRAIT without force means no write;
    // with forceChange true the same value is assigned again.
    if (this.requestedOrientation != requestedOrientation || forceChange) {
        this.requestedOrientation = requestedOrientation
    }
}

/**
 * hide soft keyboard
 */
internal fun BaseActivity.hideSoftKeyboard() {
    // Without a focused view there is no window token to pass, so no keyboard is hidden, but the
    // log line below still runs.
    this.currentFocus?.let { currentFocus ->
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
    Timber.i("BaseActivityScreenBehaviorExtension -> Hide keyboard")
}

/**
 * Sets or removes system-ui (StatusBar and NavigationBar)
 */
internal fun BaseActivity.hideSystemUi(hide: Boolean) {
    this.window.hideSystemUi(hide)
    Timber.i("BaseActivityScreenBehaviorExtension -> Hide system-ui")
}

/**
 * Reads ACCELEROMETER_ROTATION through the content resolver of getMainActivity(), not this
 * activity; a missing setting defaults to 0, so the result is false.
 */
internal fun BaseActivity.isAutoRotateEnabled() = Settings.System.getInt(
    getMainActivity().contentResolver,
    Settings.System.ACCELEROMETER_ROTATION,
    0
) == 1

/**
 * Sets orientation to current device orientation if auto-rotate is not disabled
 */
internal fun BaseActivity.setSensorOrientation() {
    // Tablets are skipped entirely and keep their current orientation; phones with auto-rotate off
    // fall back to sensor portrait.
    if (!isTablet()) {
        if (isAutoRotateEnabled()) {
            checkOrientationBeforeChange(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        } else {
            setStandardOrientation()
        }
    }
    Timber.e("BaseActivityScreenBehaviorExtension -> Change orientation")
}

/**
 * Resets to default orientation
 */
@SuppressLint("SourceLockedOrientationActivity")
internal fun BaseActivity.setStandardOrientation(forceChange: Boolean = false) {
    // forceChange is passed through, so callers can reassign the same orientation even when it
    // already matches.
    if (this.isTablet()) {
        checkOrientationBeforeChange(
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            forceChange
        )
    } else {
        checkOrientationBeforeChange(
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            forceChange
        )
    }
    Timber.e("BaseActivityScreenBehaviorExtension -> Change orientation")
}

/**
 * Sets landscape orientation for fullscreen video
 */
internal fun BaseActivity.setVideoFullscreenOrientation() {
    checkOrientationBeforeChange(
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    )
    Timber.e("BaseActivityScreenBehaviorExtension -> Change orientation")
}

/**
 * Controls hide or show system bars
 */
internal fun BaseActivity.setWindowFullscreen(enterFullscreen: Boolean) {
    // Passing !enterFullscreen lets content draw behind the system bars while in fullscreen and
    // restores inset fitting when leaving it.
    WindowCompat.setDecorFitsSystemWindows(window, !enterFullscreen)
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    // With this behavior, a swipe from the edge shows the hidden bars only temporarily, and they
    // hide again without leaving fullscreen.
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    if (enterFullscreen) {
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }
    Timber.d("BaseActivityScreenBehaviorExtension -> Fullscreen set to $enterFullscreen")
}

/**
 * Unlike setWindowFullscreen, this leaves decor fitting unchanged, so the content layout keeps its
 * current handling of insets.
 */
private fun Window.hideSystemUi(hide: Boolean) {
    WindowCompat.getInsetsController(this, this.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (hide) {
            hide(WindowInsetsCompat.Type.statusBars())
            hide(WindowInsetsCompat.Type.systemBars())
        } else {
            show(WindowInsetsCompat.Type.statusBars())
            show(WindowInsetsCompat.Type.systemBars())
        }
    }
    Timber.i("BaseActivityScreenBehaviorExtension -> Hide system ui ${(if (hide) "true" else false)}")
}
