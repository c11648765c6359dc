/*
 * Holds the hideTestEvent and useLazyLoading boolean flags together as one immutable value.
 */
package de.meldalio.sport.data.entities.config

data class ContentCustomDataItem(
    val hideTestEvent: Boolean,
    val useLazyLoading: Boolean
)
