/*
 * The contract for event items: a read-only event name and tracking layer.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

import de.meldalio.sport.backend.tealium.ITealiumConst

interface ITrackingEventItem : ITealiumTrackingItem {
    val eventName : String
    val layer : ITealiumConst.TrackingLayer
}
