/*
 * Helpers for working with a Media3 player: detecting whether the DASH and HLS manifest classes
 * are on the class path, running work on the player's looper thread, finding the selected subtitle
 * format, reading the library version and naming playback states. Each member stands alone with no
 * shared mutable state; the two class checks are computed once, on first access.
 */
package com.bitmovin.analytics.media3.exoplayer

import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import com.bitmovin.analytics.utils.Util

object Media3ExoPlayerUtil {
    private const val HLS_MANIFEST_CLASSNAME = "androidx.media3.exoplayer.hls.HlsManifest"
    private const val DASH_MANIFEST_CLASSNAME = "androidx.media3.exoplayer.dash.manifest.DashManifest"

    /**
     * Checked once, on first read, against this object's class loader; later reads reuse the
     * cached result.
     */
    val isDashManifestClassLoaded: Boolean by lazy {
        Util.isClassLoaded(DASH_MANIFEST_CLASSNAME, javaClass.classLoader)
    }

    val isHlsManifestClassLoaded: Boolean by lazy {
        Util.isClassLoaded(HLS_MANIFEST_CLASSNAME, javaClass.classLoader)
    }

    /**
     * Runs the function at once when called on the looper's own thread, otherwise posts it, so a
     * caller off that thread cannot assume it has run when this returns.
     */
    fun executeSyncOrAsyncOnLooperThread(
        applicationLooper: Looper,
        function: () -> Unit,
    ) {
        // post to the looper thread unless already running on it
        if (Thread.currentThread() != applicationLooper.thread) {
            Handler(applicationLooper).post { function.invoke() }
        } else {
            function.invoke()
        }
    }

    /**
     * Takes the first selected text group, then the first selected track inside it. Returns null
     * when the tracks command is unavailable, when no text group is selected, when no track in it
     * is selected, or when any call throws.
     */
    fun getActiveSubtitles(player: Player): Format? {
        return try {
            val isSubtitleCommandAvailable = player.isCommandAvailable(Player.COMMAND_GET_TRACKS)
            if (!isSubtitleCommandAvailable) {
                null
            } else {
                val tracks: Tracks = player.currentTracks
                tracks.groups
                    .filter { it.type == C.TRACK_TYPE_TEXT }
                    .firstOrNull { it.isSelected }
                    ?.let {
                        for (index in 0 until it.length) {
                            if (it.isTrackSelected(index)) {
                                return@let it.getTrackFormat(index)
                            }
                        }
                        return@let null
                    }
            }
        } catch (e: Exception) {
            null
        }
    }

    @OptIn(UnstableApi::class)
    fun getPlayerVersion(): String {
        return try {
            // VERSION is read by reflection as a static field, hence the null receiver; a missing
            // field or a non-String value falls back to "unknown".
            val playerVersion = MediaLibraryInfo::class.java.getField("VERSION").get(null)
            playerVersion as String
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * Any int outside the four Player states maps to "Unknown PlayerState".
     */
    fun exoStateToString(playerState: Int): String {
        return when (playerState) {
            androidx.media3.common.Player.STATE_IDLE -> "Idle"
            androidx.media3.common.Player.STATE_BUFFERING -> "Buffering"
            androidx.media3.common.Player.STATE_READY -> "Ready"
            androidx.media3.common.Player.STATE_ENDED -> "Ended"
            else -> "Unknown PlayerState"
        }
    }
}
