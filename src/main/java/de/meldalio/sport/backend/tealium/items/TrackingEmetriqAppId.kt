/*
 * Defines the tracking entry that supplies ITealiumConst.EMETRIQ_APP_ID under the key app_id, with
 * checkFeatureFlag false by default.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingEmetriqAppId(
    override val key: String = "app_id",
    override val value: String = ITealiumConst.EMETRIQ_APP_ID,
    override val checkFeatureFlag: Boolean = false
) : ITrackingPDVItem
