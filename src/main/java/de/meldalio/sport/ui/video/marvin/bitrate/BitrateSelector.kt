/*
 * Picks the maximum video bitrate. On Wi-Fi, or when full bandwidth on mobile is allowed, the
 * stream format chosen for live or VoD decides the cap: HLS uses maxBitrateHls, and any other
 * format uses maxBitrateDash. Otherwise the remote non-HD cap applies.
 */
package de.meldalio.sport.ui.video.marvin.bitrate

import de.meldalio.sport.ui.video.marvin.config.RemotePlayerSettings
import de.meldalio.sport.ui.video.marvin.prefs.ReadableVideoSettings
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat

class BitrateSelector(
    private val remotePlayerSettings: RemotePlayerSettings,
    private val readableVideoSettings: ReadableVideoSettings,
    private val isLiveStream: Boolean,
    private val isWifiConnected: Boolean
) {

    /**
     * Example: on mobile data with full bandwidth disallowed, the method returns
     * maxBitrateWithoutHD whatever the live state or format.
     */
    fun get(): Int {
        return if (readableVideoSettings.allowFullBandwidthInMobileNetwork() || isWifiConnected) {
            if (isLiveStream) {
                if (readableVideoSettings.getVideoTypeForLive() == VideoFormat.HLS) {
                    readableVideoSettings.maxBitrateHls()
                } else {
                    readableVideoSettings.maxBitrateDash()
                }
            } else {
                if (readableVideoSettings.getVideoTypeForVoD() == VideoFormat.HLS) {
                    readableVideoSettings.maxBitrateHls()
                } else {
                    readableVideoSettings.maxBitrateDash()
                }
            }
        } else {
            remotePlayerSettings.maxBitrateWithoutHD()
        }
    }
}
