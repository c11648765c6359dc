/*
 * A marker interface with no members, which every tracking item interface shown here extends.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

interface ITealiumTrackingItem
