/*
 * The contract for PDV items: a string key, a string value and a Boolean checkFeatureFlag, all
 * read-only.
 */
package de.meldalio.sport.backend.tealium.items.interfaces

interface ITrackingPDVItem : ITealiumTrackingItem {
    val key: String
    val value: String
    val checkFeatureFlag: Boolean
}
