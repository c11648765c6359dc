/*
 * Defines a view tracking item that sits on the menu view layer by default and takes the
 * "ueber-braralio" tracking value.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

/**
 * Being a data class, two instances with equal tracking and layer compare as equal.
 */
data class TrackSubMenu(override val tracking: Tracking = Tracking("ueber-braralio"), override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER) : ITrackingViewItem
