/*
 * View tracking item for the consent layer, with a fixed default Tracking name and the menu view
 * layer; callers can override either.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

data class TrackingViewConsentLayer(
    override val tracking: Tracking = Tracking("tsport-app.consent.layer.consent-view"),
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.MENU_VIEW_LAYER
) : ITrackingViewItem
