/*
 * Identifies a push channel by logo and id, both defaulting to empty strings.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushChannel(
    val logo: String = "",
    val channelId: String = ""
)
