/*
 * Turns Android's per-activity start and stop callbacks into app-wide visibility events for
 * registered listeners. init registers the single instance with the Application; later calls
 * return the same instance and do not register it again. Listeners are held in a copy-on-write
 * list, so a listener added or removed during dispatch does not disturb the loop that is running.
 */
package de.meldalio.sport.presentation.ui.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks whether the app is visible by counting started activities: the first start reports
 * foreground, the last stop reports background to every listener. There is one instance, created
 * by init from the Application; getInstance is null before that.
 */
class Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    interface AppVisibilityListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = CopyOnWriteArrayList<AppVisibilityListener>()
    /**
     * When one activity of the app starts before the previous one stops, the count goes 1, 2, 1,
     * so moving between activities sends no event.
     */
    private var startedActivities = 0

    fun addListener(listener: AppVisibilityListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppVisibilityListener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 reports foreground; later starts are silent.
        startedActivities++
        if (startedActivities == 1) {
            listeners.forEach { it.onBecameForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the step back to 0 reports background, after the last started activity has stopped.
        startedActivities--
        if (startedActivities == 0) {
            listeners.forEach { it.onBecameBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: Foreground? = null

        /**
         * A second call returns the existing instance without registering it again, so callbacks
         * are never doubled.
         */
        fun init(application: Application): Foreground =
            instance ?: Foreground().also {
                application.registerActivityLifecycleCallbacks(it)
                instance = it
            }

        fun getInstance(): Foreground? = instance
    }
}
