/*
 * Holds one optional NestedPlayerTrackingData value, and it may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayerTracking(
    val data: NestedPlayerTrackingData?
)
