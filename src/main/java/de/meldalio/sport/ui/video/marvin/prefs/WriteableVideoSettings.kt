/*
 * Adds a save method for each readable video preference so settings screens can write them.
 */
package de.meldalio.sport.ui.video.marvin.prefs

interface WriteableVideoSettings : ReadableVideoSettings {
    fun saveVideoTypeForLive(value: VideoFormat)
    fun saveVideoTypeForVoD(value: VideoFormat)
    fun saveAllowFullBandwidthInMobileNetwork(value: Boolean)
    fun saveMaxBitrateHls(value: Int)
    fun saveMaxBitrateDash(value: Int)
    fun saveShowDebugOverlay(value: Boolean)
    fun saveEnableAsyncQueuingHLS(value: Boolean)
    fun saveEnableAsyncQueuingDash(value: Boolean)
}
