/*
 * Defines read access to the user's video preferences: bandwidth, bitrate caps, queuing flags,
 * formats and the debug overlay.
 */
package de.meldalio.sport.ui.video.marvin.prefs

interface ReadableVideoSettings {
    fun allowFullBandwidthInMobileNetwork(): Boolean
    fun maxBitrateHls(): Int
    fun maxBitrateDash(): Int
    fun enableAsyncQueuingHLS(): Boolean
    fun enableAsyncQueuingDash(): Boolean
    fun getVideoTypeForLive(): VideoFormat
    fun getVideoTypeForVoD(): VideoFormat
    fun showDebugOverlay(): Boolean
}
