/*
 * View tracking item for a failed remote login, with its own default Tracking name and the menu
 * view layer; callers can override both.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

data class TrackingViewRemoteLoginFailedItem(
    override val tracking: Tracking = Tracking("remote-login-fehler"),
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER
) : ITrackingViewItem
