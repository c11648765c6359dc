package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

/**
 * Represents the Partner for the eMetriq Tracking
 */
data class TrackingEmetriqPartner(
    override val key: String = "xdn_partner",
    override val value: String = "0746",
    override val checkFeatureFlag: Boolean = false
) : ITrackingPDVItem
