/*
 * Carries four configuration URL strings as one plain immutable value with no interface.
 */
package de.meldalio.sport.data.entities.config

data class ConfigRoutesItem(
    val onboardingConfigUrl: String,
    val navigationConfigUrl: String,
    val settingsConfigUrl: String,
    val parsingConfigUrl: String
)
