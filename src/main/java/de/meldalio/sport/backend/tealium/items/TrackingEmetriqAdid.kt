/*
 * Holds an Emetriq key-value item under "xdn_adid", empty by default, with checkFeatureFlag
 * defaulting to true.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEmetriqPDVItem

data class TrackingEmetriqAdid(override val key: String = "xdn_adid",  override val value: String = "", override val checkFeatureFlag: Boolean = true) :
    ITrackingEmetriqPDVItem
