/*
 * Defines a view tracking item that sits on the menu view layer by default and takes the "menue"
 * tracking value.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

/**
 * Being a data class, two instances with equal tracking and layer compare as equal.
 */
data class TrackViewMenu(override val tracking: Tracking = Tracking("menue"), override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER) : ITrackingViewItem
