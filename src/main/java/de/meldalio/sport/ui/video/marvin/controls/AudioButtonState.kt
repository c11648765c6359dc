/*
 * Defines the two states an audio control button can show.
 */
package de.meldalio.sport.ui.video.marvin.controls

enum class AudioButtonState {
    AUDIO_ENABLED, AUDIO_DISABLED
}
