/*
 * Lists the two supported stream formats, which are stored by constant name.
 */
package de.meldalio.sport.ui.video.marvin.prefs

enum class VideoFormat {
    DASH,
    HLS
}
