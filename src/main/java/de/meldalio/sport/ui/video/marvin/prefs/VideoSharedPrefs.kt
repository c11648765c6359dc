/*
 * Persists video preferences in the application's encrypted shared preference store, one key per
 * setting. Booleans default to true when absent. Formats are saved by enum name and parsed back
 * with valueOf, and each format default comes from remote config when nothing is stored yet.
 */
package de.meldalio.sport.ui.video.marvin.prefs

import android.content.Context
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref
import de.meldalio.sport.ui.video.marvin.config.TKSRemotePlayerSettings

class VideoSharedPrefs(
    private val context: Context,
) : WriteableVideoSettings {

    /**
     * Taken from the application singleton, not from the constructor's context, which is used only
     * to build remote settings.
     */
    private val encryptionSharedPref: EncryptionSharedPref = TKSApplication.instance.encryptionSharedPref

    private fun getBooleanForKey(key: String, defaultValue: Boolean): Boolean {
        return encryptionSharedPref.getBoolean(key, defaultValue)
    }

    private fun getVideoTypeForKey(key: String, defaultValue: VideoFormat): VideoFormat {
        // The stored string must exactly match a VideoFormat name, or valueOf throws
        // IllegalArgumentException.
        return VideoFormat.valueOf(encryptionSharedPref.getString(key, defaultValue.name))
    }

    private fun saveBooleanForKey(key: String, value: Boolean) {
        encryptionSharedPref.putBoolean(key, value)
    }

    override fun allowFullBandwidthInMobileNetwork(): Boolean {
        // With nothing stored, full bandwidth on mobile networks is allowed.
        return getBooleanForKey(FULL_BANDWIDTH, true)
    }

    override fun enableAsyncQueuingDash(): Boolean {
        return getBooleanForKey(ASYNC_QUEUING_DASH, true)
    }

    override fun enableAsyncQueuingHLS(): Boolean {
        return getBooleanForKey(ASYNC_QUEUING_HLS, true)
    }

    override fun getVideoTypeForLive(): VideoFormat {
        // A new remote settings object is built on every call, so the fallback follows the current
        // config.
        return getVideoTypeForKey(VIDEO_TYPE_FOR_LIVE, TKSRemotePlayerSettings(context).videoFormatLive())
    }

    override fun getVideoTypeForVoD(): VideoFormat {
        return getVideoTypeForKey(VIDEO_TYPE_FOR_VOD, TKSRemotePlayerSettings(context).videoFormatVod())
    }

    override fun maxBitrateDash(): Int {
        // No default is passed here, so the result for a missing key depends on
        // EncryptionSharedPref.getInt.
        return encryptionSharedPref.getInt(MAX_BITRATE_DASH)
    }

    override fun maxBitrateHls(): Int {
        return encryptionSharedPref.getInt(MAX_BITRATE_HLS)
    }

    override fun saveAllowFullBandwidthInMobileNetwork(value: Boolean) {
        saveBooleanForKey(FULL_BANDWIDTH, value)
    }

    override fun saveEnableAsyncQueuingDash(value: Boolean) {
        saveBooleanForKey(ASYNC_QUEUING_DASH, value)
    }

    override fun saveEnableAsyncQueuingHLS(enableAsyncQueuingHLS: Boolean) {
        saveBooleanForKey(ASYNC_QUEUING_HLS, enableAsyncQueuingHLS)
    }

    override fun saveMaxBitrateDash(value: Int) {
        encryptionSharedPref.putInt(MAX_BITRATE_DASH, value)
    }

    override fun saveMaxBitrateHls(value: Int) {
        encryptionSharedPref.putInt(MAX_BITRATE_HLS, value)
    }

    override fun saveShowDebugOverlay(show: Boolean) {
        saveBooleanForKey(SHOW_DEBUG_OVERLAY, show)
    }

    override fun saveVideoTypeForLive(value: VideoFormat) {
        // Saved as the enum name so getVideoTypeForKey can parse it back with valueOf.
        encryptionSharedPref.putString(VIDEO_TYPE_FOR_LIVE, value.name)
    }

    override fun saveVideoTypeForVoD(value: VideoFormat) {
        encryptionSharedPref.putString(VIDEO_TYPE_FOR_VOD, value.name)
    }

    override fun showDebugOverlay(): Boolean {
        return true
    }

    /**
     * These strings are the stored keys, so renaming one leaves values saved under the old key
     * unreadable.
     */
    companion object {
        private const val VIDEO_TYPE_FOR_LIVE = "mediaTypeLive"
        private const val VIDEO_TYPE_FOR_VOD = "mediaTypeVod"
        private const val FULL_BANDWIDTH = "full_bandwidth"
        private const val MAX_BITRATE_HLS = "max_bitrate_hls"
        private const val MAX_BITRATE_DASH = "max_bitrate_dash"
        private const val SHOW_DEBUG_OVERLAY = "showDebugOverlay"
        private const val ASYNC_QUEUING_HLS = "async_queuing_hls"
        private const val ASYNC_QUEUING_DASH = "async_queuing_dash"
    }
}
