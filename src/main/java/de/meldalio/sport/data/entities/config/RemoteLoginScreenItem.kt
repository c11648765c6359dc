/*
 * Headlines, body text and an image name for one remote login screen; unlike the settings classes,
 * it is not an ISettingsItem itself.
 */
package de.meldalio.sport.data.entities.config

data class RemoteLoginScreenItem(
    val mainHeadline: String,
    val subHeadline: String,
    val text: String,
    val imageName: String
)
