/*
 * Describes one push content section; every property has a default, so it can be built with no
 * arguments.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushContentData(
    val title: String = "",
    val subTitle: String = "",
    val logo: String = "",
    val channels: List<NestedPushChannel> = listOf(),
    val channelToggles: List<NestedPushSwitch> = listOf()
)
