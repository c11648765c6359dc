/*
 * Wraps an ordered list of RemoteLoginScreenItem entries so all remote login screens travel
 * together as one ISettingsItem.
 */
package de.meldalio.sport.data.entities.config

data class RemoteLoginSettingsItem(
    val screens: List<RemoteLoginScreenItem>
) : ISettingsItem
