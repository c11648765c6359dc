/*
 * Supplies the "app_name" key-value item, whose default value comes from
 * ITealiumConst.EMETRIQ_APP_NAME and whose checkFeatureFlag defaults to false.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingAppName(override val key: String = "app_name",  override val value: String = ITealiumConst.EMETRIQ_APP_NAME, override val checkFeatureFlag: Boolean = false) : ITrackingPDVItem
