/*
 * Turns tracking event items into named Tealium events carrying a small string map. The public
 * trackEvent picks a branch by item type, looks up the current view name in viewLayers by the
 * item's layer id, and passes it to createEventData. The resulting map, or null when no view name
 * is known for that layer, goes to the private overload, which logs it and forwards it to the
 * underlying tracker.
 */
package de.meldalio.sport.backend.tealium.extensions

import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEventItem
import de.meldalio.sport.presentation.settings.MiscSettings
import timber.log.Timber

/**
 * Returns null whenever viewName is null, even if data was given, so such events are sent without
 * any data. Otherwise the keys are written into the passed map itself, overwriting any existing
 * view_name or package entries.
 */
private fun createEventData(viewName: String?, data: HashMap<String, String>? = null): Map<String, String>? {
    return if (viewName == null) {
        null
    } else {
        val eventData = data ?: hashMapOf()
        eventData["view_name"] = viewName
        eventData["package"] = MiscSettings.competitionName

        eventData
    }
}

fun TealiumTracker.trackEvent(item: ITrackingEventItem) {
    when (item) {
        is TrackingStaticEvent -> {
            trackEvent(item.eventName, createEventData(this.viewLayers[item.layer.id]))
        }
        is TrackingDynamicEvent -> {
            when (item) {
                is TrackingDynamicEvent.StageOrEventLaneItemClick -> { // special: dynamic data: use data -> additional to viewlayer
                    // Item data is kept and the view name and package are added to it.
                    trackEvent(item.eventName, createEventData(this.viewLayers[item.layer.id], item.data))
                }
                is TrackingDynamicEvent.MenuItemClick -> {
                    // Menu clicks with a null or blank event name are dropped without sending.
                    if (!item.eventName.isNullOrBlank()) {
                        trackEvent(
                            item.eventName, createEventData(
                                if (item.clickFromSubMenu) { item.customLayer } // click from sub menu
                                else {
                                    this.viewLayers[item.layer.id]
                                }
                            )
                        )
                    }
                }
                is TrackingDynamicEvent.EventPageClose -> {
                    // Close events that come from the event page itself are not sent.
                    if (!item.fromEventPage) {
                        trackEvent(item.eventName, createEventData(this.viewLayers[item.layer.id]))
                    }
                }
                else -> {
                    if (!item.eventName.isNullOrBlank()) {
                        trackEvent(item.eventName, createEventData(this.viewLayers[item.layer.id]))
                    }
                }
            }
        }
    }
}

// Private
/**
 * Logs the event and passes it to the Tealium tracker
 */
private fun TealiumTracker.trackEvent(eventName: String?, data: Map<String, String>?) {
    Timber.i("Tealium: EVENT_TRACKING", "$eventName --> $data")
    tracker.trackEvent(eventName, data)
}
