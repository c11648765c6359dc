/*
 * Holds four config URL strings; each defaults to an empty string, so any of them can be omitted
 * when constructing it.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedRoutesData(
    val onboardingConfigUrl: String = "",
    val navigationConfigUrl: String = "",
    val settingsConfigUrl: String = "",
    val parsingConfigUrl: String = ""
)
