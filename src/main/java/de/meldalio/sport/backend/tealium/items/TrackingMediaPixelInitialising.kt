/*
 * Media tracking item with no properties, so instances compare by identity.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingMediaItem

class TrackingMediaPixelInitialising : ITrackingMediaItem
