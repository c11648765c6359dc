/*
 * A view-tracking value whose defaults give the tracking name "remote-login-start" on the menu
 * view layer.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

/**
 * Both properties are constructor parameters, so a caller can override either default when
 * creating an instance.
 */
data class TrackingViewRemoteLoginQRItem(override val tracking: Tracking = Tracking("remote-login-start"),
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER) : ITrackingViewItem
