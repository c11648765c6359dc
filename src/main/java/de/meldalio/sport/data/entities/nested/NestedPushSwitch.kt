/*
 * Pairs a title with a channel id; both default to empty strings.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushSwitch(val title: String = "", val channelId: String = "")
