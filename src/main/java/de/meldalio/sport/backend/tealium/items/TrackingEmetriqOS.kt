package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

/**
 * Represents the OS for the eMetriq Tracking
 */
data class TrackingEmetriqOS(
    override val key: String = "os",
    override val value: String = ITealiumConst.EMETRIQ_OS,
    override val checkFeatureFlag: Boolean = false
) : ITrackingPDVItem
