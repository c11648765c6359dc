/*
 * Builds the Cast framework's options from two hooks: the receiver application id, which every
 * subclass must supply, and one activity name. That activity name serves both as the target for
 * taps on the media notification and as the expanded controller. The framework calls
 * getCastOptions with a context. Unless overridden, the activity is the library's default expanded
 * controller. No extra session providers are added.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.player.chromecast.widgets.AVVDefaultCastExpandedController
import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Container class to setup Google Cast plugin.
 *
 * A subclass should be registered in the corresponding `AndroidManifest.xml` as
 * `com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME` meta-data.
 */
abstract class AVVCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Read once, so the notification and the expanded controller name the same activity even
        // if an overriding getter computes a new value on each call.
        val controlledActivityName = expandedControlsActivityName

        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(controlledActivityName)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(controlledActivityName)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(getReceiverApplicationId(context))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Id of the cast receiver application.
     */
    abstract fun getReceiverApplicationId(context: Context): String

    /**
     * Override this to send notification taps and expanded controls to an app activity; it must
     * name an activity class.
     */
    open val expandedControlsActivityName: String
        get() = AVVDefaultCastExpandedController::class.java.name

    /**
     * Returns an empty list, so no session providers are added beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider?> {
        return ArrayList()
    }
}
