/*
 * Wraps a single receiverId string as an immutable ISettingsItem value.
 */
package de.meldalio.sport.data.entities.config

data class ChromeCastSettingsItem(
    val receiverId: String
) : ISettingsItem
