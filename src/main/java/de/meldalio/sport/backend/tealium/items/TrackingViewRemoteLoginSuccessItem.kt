/*
 * A view-tracking value whose defaults give the tracking name
 * "remote-login-verbindung-erfolgreich" on the menu view layer.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

/**
 * It has the same layer default as the other remote-login view items, and only the tracking name
 * differs.
 */
data class TrackingViewRemoteLoginSuccessItem(override val tracking: Tracking = Tracking("remote-login-verbindung-erfolgreich"),
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER) : ITrackingViewItem
