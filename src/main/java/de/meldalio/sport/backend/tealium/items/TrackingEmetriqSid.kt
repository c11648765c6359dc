/*
 * Defines the sid tracking entry, which takes its default value from ITealiumConst.EMETRIQ_PARTNER
 * and has checkFeatureFlag true by default.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingEmetriqSid(
    override val key: String = "sid",
    override val value: String = ITealiumConst.EMETRIQ_PARTNER,
    override val checkFeatureFlag: Boolean = true
) : ITrackingPDVItem
