/*
 * Holds the list of default color strings for nested standings settings.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataStandings(
    val defaultColors: List<String>
) : INestedSettingsData
