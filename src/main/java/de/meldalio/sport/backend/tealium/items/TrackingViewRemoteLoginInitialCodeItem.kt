/*
 * A view-tracking value whose defaults give the tracking name "remote-login-pin-eingabe" on the
 * menu view layer.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

/**
 * Because this is a data class, two instances built from the defaults compare equal and hash
 * alike.
 */
data class TrackingViewRemoteLoginInitialCodeItem(override val tracking: Tracking = Tracking("remote-login-pin-eingabe"),
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER) : ITrackingViewItem
