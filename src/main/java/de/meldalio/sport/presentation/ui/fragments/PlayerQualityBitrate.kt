/*
 * Maps each player quality level to a bitrate in kbs.
 */
package de.meldalio.sport.presentation.ui.fragments

enum class PlayerQualityBitrate(val kbs: Int) {
    DEFAULT(4000),
    HD(5000),
    FHD(8000)
}
