/*
 * Gives activities the app's device-dependent orientation in a single call.
 */
package de.meldalio.sport.ui.util

import android.app.Activity
import android.content.pm.ActivityInfo
import de.meldalio.sport.isTablet

/**
 * Set-up shared by activities outside MainActivity (the expanded cast controls).
 */
object ActivityUtils {

    /**
     * The app's standard orientation: tablets landscape, phones portrait, each following the sensor.
     */
    @JvmStatic
    fun setUp(activity: Activity) {
        // isTablet chooses the branch; the sensor variants still let the device turn between the
        // two landscape or the two portrait directions.
        activity.requestedOrientation = if (activity.isTablet()) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
