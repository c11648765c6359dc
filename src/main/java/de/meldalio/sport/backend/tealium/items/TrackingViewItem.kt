/*
 * General view tracking item: the caller must supply the Tracking, and the layer defaults to the
 * added view layer.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking

data class TrackingViewItem(
    override val tracking: Tracking,
    override val layer: ITealiumConst.TrackingLayer = ITealiumConst.TrackingLayer.ADDED_VIEW_LAYER
) : ITrackingViewItem
