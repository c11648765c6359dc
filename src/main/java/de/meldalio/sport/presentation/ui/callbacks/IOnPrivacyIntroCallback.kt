/*
 * Single hook a host implements to learn that the privacy settings step has finished.
 */
package de.meldalio.sport.presentation.ui.callbacks

interface IOnPrivacyIntroCallback {
    fun onPrivacySettingsFinished()
}
