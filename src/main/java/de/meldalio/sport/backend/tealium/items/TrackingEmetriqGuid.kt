package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEmetriqPDVItem

/**
 * Represents the XDN GUID for the eMetriq Tracking
 */
data class TrackingEmetriqGuid(
    override val key: String = "xdn_guid",
    override val value: String = "",
    override val checkFeatureFlag: Boolean = true
) : ITrackingEmetriqPDVItem
