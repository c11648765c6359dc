/*
 * Listens for the "OTConsentUpdated" broadcast and reacts to a consent change. Each received
 * broadcast is first tracked as a consent-layer view. Then, if the context leads to the main
 * activity, that activity's OneTrust view model checks vendors, and onboarding is notified while
 * it is active. Nothing is received until register is called; unregister detaches this same
 * instance, so both calls should use one helper object.
 */
package de.meldalio.sport.data.onetrust

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewConsentLayer
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.notifyOnboardingFromOneTrust
import timber.log.Timber

class OneTrustBroadCastHelper : BroadcastReceiver() {
    private val logTag = OneTrustBroadCastHelper::class.java.simpleName
    private val intentFilter = IntentFilter("OTConsentUpdated")
    override fun onReceive(context: Context?, intent: Intent?) {
        // This runs before the null check on context, so a broadcast is tracked even when context
        // is null.
        TealiumTracker.instance.track(TrackingViewConsentLayer())
        context?.let {
            val mainActivityWrapper = context.getMainActivity()
            mainActivityWrapper?.let { mainActivity ->
                mainActivity.oneTrustViewModel.checkVendors(context)
                if (mainActivity.isOnboardingActive)
                    mainActivityWrapper.getMainActivity().notifyOnboardingFromOneTrust()
            }
        }
    }

    fun register(context: Context) {
        Timber.e(logTag, "initializing broadcast listener for OTConsentUpdate.")
        // Android 13 and later take an explicit export flag; older versions only offer the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(this, intentFilter)
        }
    }

    /**
     * Android throws IllegalArgumentException if this receiver was never registered with this
     * context.
     */
    fun unregister(context: Context) {
        Timber.e(logTag, "Un-registering all the broadcast receivers.")
        context.unregisterReceiver(this)
    }
}
