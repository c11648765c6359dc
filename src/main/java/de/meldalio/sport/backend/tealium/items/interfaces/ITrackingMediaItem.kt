/*
 * A marker interface with no members that marks media items within the tracking item hierarchy.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

interface ITrackingMediaItem : ITealiumTrackingItem
