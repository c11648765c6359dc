/*
 * Holds a key-value item under "adjust_adid", whose value stays empty unless a caller passes one.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingAdjustId(override val key: String = "adjust_adid",  override val value: String = "", override val checkFeatureFlag: Boolean = true) : ITrackingPDVItem
