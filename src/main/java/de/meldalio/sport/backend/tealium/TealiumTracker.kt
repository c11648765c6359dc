/*
 * Sends tracking items to the Tealium instance registered under TEALIUM_MAIN through one shared
 * singleton. When it is built, it clears eMetriQ data if consent is missing and then sends the
 * app-name and eMetriQ identity items. Each later call to track() passes every item to the
 * extension function that matches its interface. The tracker also keeps one view name for each
 * tracking layer.
 */
package de.meldalio.sport.backend.tealium

import com.tealium.library.Tealium
import de.meldalio.sport.backend.tealium.ITealiumConst.Companion.TEALIUM_MAIN
import de.meldalio.sport.backend.tealium.extensions.removeEmetriqData
import de.meldalio.sport.backend.tealium.extensions.trackEvent
import de.meldalio.sport.backend.tealium.extensions.trackMediaItem
import de.meldalio.sport.backend.tealium.extensions.trackPDVEvent
import de.meldalio.sport.backend.tealium.extensions.trackView
import de.meldalio.sport.backend.tealium.items.TrackingAppName
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqAppId
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqOS
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqPartner
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqSid
import de.meldalio.sport.backend.tealium.items.interfaces.ITealiumTrackingItem
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEventItem
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingMediaItem
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.presentation.settings.MiscSettings

class TealiumTracker : ITealiumConst {

    companion object {
        /**
         * Renaming the getter to instance() for Java keeps it from clashing with the explicit
         * getInstance() below, which has the same JVM signature.
         */
        @get:JvmName("instance")
        val instance: TealiumTracker = TealiumTracker()

        fun getInstance(): TealiumTracker = instance
    }


    /**
     * Kotlin runs property initialisers in declaration order before the init block that follows,
     * so this instance and viewLayers both exist when init runs.
     */
    val tracker: Tealium = Tealium.getInstance(TEALIUM_MAIN)
    val viewLayers = arrayOfNulls<String>(5)

    init {
        // This runs before the identity items are sent, so a user without consent has the stored
        // eMetriQ data removed first.
        if(!MiscSettings.emetriqConsent) removeEmetriqData(false)

        track(TrackingAppName(), TrackingEmetriqOS(), TrackingEmetriqSid(), TrackingEmetriqAppId(), TrackingEmetriqPartner())
    }

    fun track(vararg items: ITealiumTrackingItem) {
        // The when has no else, so an item that implements none of the four interfaces is skipped.
        // An item that implements several goes only to the first match, with PDV checked first.
        items.forEach { item ->

            when (item) {
                is ITrackingPDVItem -> trackPDVEvent(item)

                is ITrackingViewItem -> trackView(item)

                is ITrackingEventItem -> trackEvent(item)

                is ITrackingMediaItem -> trackMediaItem(item)
            }
        }
    }


    /**
     * The index must be 0 to 4, or the array access throws. Passing null clears that slot.
     */
    fun updateViewName(name: String?, index: Int) {
        viewLayers[index] = name
    }
}
