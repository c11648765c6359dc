package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEmetriqPDVItem

/**
 * Represents the Device-ID for the eMetriq Tracking
 */
data class TrackingEmetriqDeviceId(
    override val key: String = "device_id",
    override val value: String = "",
    override val checkFeatureFlag: Boolean = true
) : ITrackingEmetriqPDVItem
