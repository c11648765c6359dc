/*
 * Backs the remote player settings with config values read through Context extension functions.
 * Format strings become VideoFormat values, seconds become milliseconds, and a template URL gets
 * its placeholders filled. Every call reads the config again, and nothing is cached.
 */
package de.meldalio.sport.ui.video.marvin.config

import android.content.Context
import de.meldalio.sport.presentation.ui.fragments.PlayerQualityBitrate
import de.meldalio.sport.presentation.ui.utils.getConfigAsyncQueuingDash
import de.meldalio.sport.presentation.ui.utils.getConfigAsyncQueuingHls
import de.meldalio.sport.presentation.ui.utils.getConfigFormatLive
import de.meldalio.sport.presentation.ui.utils.getConfigFormatVod
import de.meldalio.sport.presentation.ui.utils.getConfigMaxBitDash
import de.meldalio.sport.presentation.ui.utils.getConfigMaxBitHls
import de.meldalio.sport.presentation.ui.utils.getConfigVideoBlockList
import de.meldalio.sport.presentation.ui.utils.getConfigVideoConfigUrl
import de.meldalio.sport.presentation.ui.utils.getConfigVideoFromStartInS
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat

class TKSRemotePlayerSettings(private val context: Context) : RemotePlayerSettings {
    /**
     * This value comes from a fixed quality enum, not from remote config.
     */
    override fun maxBitrateWithoutHD(): Int = PlayerQualityBitrate.DEFAULT.kbs

    override fun maxBitrateHLS(): Int = context.getConfigMaxBitHls()

    override fun maxBitrateDASH(): Int = context.getConfigMaxBitDash()

    override fun asyncQueuingHLS(): Boolean = context.getConfigAsyncQueuingHls()

    override fun asyncQueuingDASH(): Boolean = context.getConfigAsyncQueuingDash()

    override fun competitionsBlockingLiveStreamFromStart(): List<String> = context.getConfigVideoBlockList()

    override fun videoFormatLive(): VideoFormat{
        val live = context.getConfigFormatLive()
        // Only "dash", in any letter case, gives DASH. Any other string, empty included, falls
        // back to HLS, so "Dash" maps to DASH and "mp4" maps to HLS.
        return if (live.equals("dash", ignoreCase = true)) VideoFormat.DASH else VideoFormat.HLS
    }

    override fun videoFormatVod(): VideoFormat{
        val vod = context.getConfigFormatVod()
        return  if (vod.equals("dash", ignoreCase = true)) VideoFormat.DASH else VideoFormat.HLS
    }

    /**
     * Every occurrence of each placeholder is replaced. The format is inserted as the raw config
     * string, not as the mapped enum, so "Dash" stays "Dash" in the URL.
     */
    override fun videoConfigUrl(id: Int, isLive: Boolean): String {
        return context.getConfigVideoConfigUrl()
            .replace("@@@PLATFORM@@@".toRegex(), "android")
            .replace("@@@VIDEO_ID@@@".toRegex(), id.toString())
            .replace("@@@VIDEO_FORMAT@@@".toRegex(), if(isLive)context.getConfigFormatLive() else context.getConfigFormatVod())
    }

    override fun showLiveFromStartOverlayStartMomentInMillis(): Long {
        // The config holds seconds, so 30 becomes 30000 ms. The Long multiplier makes the product
        // a Long.
        return context.getConfigVideoFromStartInS() * 1000L
    }
}
