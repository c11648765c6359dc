/*
 * The contract that the remote-login view items implement: a read-only tracking layer and a
 * Tracking entity, which those items fill in through constructor defaults.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.data.entities.Tracking

interface ITrackingViewItem : ITealiumTrackingItem { // See ITealiumConst.TrackingLayer
    val layer: ITealiumConst.TrackingLayer

    val tracking: Tracking
}
