/*
 * Groups a notifier's flags and texts with a required NestedNotifierUpdateItem.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedNotifierData(
    val active: Boolean,
    val bomb: Boolean,
    val title: String,
    val message: String,
    val update: NestedNotifierUpdateItem
)
