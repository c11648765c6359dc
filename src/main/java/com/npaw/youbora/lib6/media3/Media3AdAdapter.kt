/*
 * Connects an ExoPlayer to the ad adapter base class by registering as the player's listener when
 * it is built. It turns playback-state, play-when-ready, position-discontinuity and error
 * callbacks into BaseAdapter calls, and answers the base class's getters from the player's current
 * item, position, duration and video format. Two 100 ms timers share the playhead fields:
 * joinTimer compares B() with startPlayhead, and quartileTimer compares B() with fractions of u()
 * to issue O(1), O(2) and O(3). onPositionDiscontinuity resets startPlayhead and calls
 * joinTimer.e(), n() records the item index and calls quartileTimer.e(), p() clears the playhead
 * and quartile flags, and M() removes the listener and drops both timers.
 */
package com.npaw.youbora.lib6.media3

import android.media.MediaCodec
import android.media.MediaDrm
import android.os.Build
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.AdAdapter
import com.npaw.youbora.lib6.adapter.BaseAdapter
import org.json.JSONObject

/**
 * Serves both as the AdAdapter for the wrapped ExoPlayer and as that player's Player.Listener;
 * only onPlaybackStateChanged, onPlayWhenReadyChanged, the three-argument onPositionDiscontinuity
 * and onPlayerError have bodies, so every other listener callback leaves reporting unchanged.
 */
open class Media3AdAdapter(player: ExoPlayer) : AdAdapter<ExoPlayer>(player),
    Player.Listener {
    /**
     * Media item index saved in n(); onPositionDiscontinuity compares the player's current index
     * with it to tell whether playback has moved to another item. It is 0 until n() first runs.
     */
    private var currentWindowIndex: Int
    /**
     * Fully qualified class name of the PlaybackException's cause, or null when the exception has
     * no cause; passed to every report call in onPlayerError.
     */
    private var classError: kotlin.String?
    private var errorMessage: kotlin.String?
    private var lastPosition = 0.toDouble()
    /**
     * Rebuilt as a new JSONObject on each onPlayerError call and sent as its string form; the keys
     * depend on which cause branch matches.
     */
    private var errorCodeMetadata: org.json.JSONObject?
    private var startPlayhead = 0.toDouble()
    /**
     * Polled every 100 ms; on the first tick where the playhead is past startPlayhead it calls
     * BaseAdapter.k and then joinTimer.f().
     */
    private var joinTimer: com.npaw.youbora.lib6.Timer?
    private var isFirstQuartileFired = false
    /**
     * Set once O(2) has been issued so the second quartile is reported once; p() clears it
     * together with the first-quartile flag.
     */
    private var isSecondQuartileFired = false
    /**
     * Polled every 100 ms against u(); set to null by M().
     */
    private var quartileTimer: com.npaw.youbora.lib6.Timer?

    override fun A(): kotlin.String? {
        // Read reflectively instead of using the compile-time constant
        val version = MediaLibraryInfo::class.java.getDeclaredField("VERSION").get(null) as kotlin.String
        // The reflective read returns the version of the Media3 library present at run time, which
        // is then prefixed with "Media3-".
        return "Media3-$version"
    }

    /**
     * Converts milliseconds to seconds, e.g. 12345 ms gives 12.345. When y() yields null, the last
     * value read is returned, so callers get the previous playhead rather than zero.
     */
    override fun B(): Double {
        val player = y()
        if (player != null) {
            lastPosition = player.currentPosition / 1000.0
        }
        return lastPosition
    }

    /**
     * Built from the uri in the current media item's local configuration.
     */
    override fun E(): kotlin.String? {
        return y()?.currentMediaItem?.localConfiguration?.uri.toString()
    }

    override fun F(): kotlin.String? {
        return y()?.currentMediaItem?.mediaMetadata?.title.toString()
    }

    /**
     * Bitrate of the currently selected video format, widened from Int to Long.
     */
    override fun s(): kotlin.Long? {
        return y()?.videoFormat?.bitrate?.toLong()
    }

    /**
     * Player.duration is in milliseconds and equals C.TIME_UNSET while unknown. That case maps to
     * null, so the quartile timer skips the tick. Otherwise, e.g. 30000 ms gives 30.0.
     */
    override fun u(): kotlin.Double? {
        var duration: Long? = y()?.duration
        return if (duration == null || duration == C.TIME_UNSET) {
            null
        } else duration!! / 1000.0
    }

    override fun I(): kotlin.String? {
        // Fixed adapter version string, unrelated to the library version returned by A().
        return "6.8.2-Media3"
    }

    override fun n(params: Map<*, *>) {
        // The item index is captured before super.n runs, so later discontinuities are compared
        // against the item that was current at this call.
        y()?.currentMediaItemIndex?.let { currentWindowIndex = it }
        quartileTimer?.e()
        super.n(params)
    }

    /**
     * Detaches from the player so no further callbacks arrive. Nulling both timers turns the later
     * joinTimer?. and quartileTimer?. calls into no-ops.
     */
    override fun M() {
        y()?.removeListener(this)
        joinTimer = null
        quartileTimer = null
    }

    override fun p(params: Map<*, *>) {
        super.p(params)

        // Cleared after super.p so the next ad starts from a zero baseline. Without clearing the
        // flags, O(1) and O(2) would not fire again for later ads.
        startPlayhead = 0.0
        lastPosition = 0.0
        isFirstQuartileFired = false
        isSecondQuartileFired = false
    }

    override fun z(): kotlin.String? {
        throw NullPointerException()
    }

    public override fun onCues(p0: MutableList<Cue>) {
    }

    public override fun onCues(p0: CueGroup) {
    }

    public override fun onAvailableCommandsChanged(p0: Player.Commands) {
    }

    public override fun onDeviceInfoChanged(p0: DeviceInfo) {
    }

    public override fun onDeviceVolumeChanged(p0: kotlin.Int, p1: kotlin.Boolean) {
    }

    public override fun onEvents(p0: Player, p1: Player.Events) {
    }

    override fun onIsPlayingChanged(isPlaying: kotlin.Boolean) {
    }

    public override fun onMaxSeekToPreviousPositionChanged(p0: kotlin.Long) {
    }

    public override fun onMediaItemTransition(mediaItem: MediaItem?, reason: kotlin.Int) {
    }

    public override fun onMediaMetadataChanged(p0: MediaMetadata) {
    }

    public override fun onMetadata(p0: Metadata) {
    }

    public override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
    }

    public override fun onPlaybackSuppressionReasonChanged(p0: kotlin.Int) {
    }

    /**
     * Derives classError, errorMessage and fresh JSON from every PlaybackException, then chooses
     * the report call by the cause's type: BaseAdapter.h with 8 for invalid HTTP response codes
     * and BehindLiveWindowException, and BaseAdapter.i for the other handled causes.
     */
    public override fun onPlayerError(error: PlaybackException) {
        classError = error.cause?.javaClass?.name
        // Code name followed by the numeric code in parentheses, e.g. name NAME and code 1000 give
        // "NAME (1000)".
        errorMessage = "${error.errorCodeName} (${error.errorCode})"

        errorCodeMetadata = JSONObject()
        errorCodeMetadata?.put("error.message", error.message)
        // take keeps at most the first 10000 characters of the stack trace.
        errorCodeMetadata?.put("error.trace", error.stackTraceToString().take(10000))

        // Analyzing errors
        if (error is ExoPlaybackException) {
            val cause = error.cause

            // Branch order matters because InvalidResponseCodeException is a subclass of
            // HttpDataSourceException; it must be tested first to reach the h call with its
            // response code.
            when (cause) {
                is HttpDataSource.InvalidResponseCodeException -> {
                    cause.responseMessage?.let {
                        errorCodeMetadata?.put("responseMessage", it)
                    }

                    // The HTTP status, e.g. 404, is stored as a number next to the optional
                    // response message.
                    errorCodeMetadata?.put("responseCode", cause.responseCode)

                    BaseAdapter.h(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString(),
                        8
                    )
                }

                is HttpDataSource.HttpDataSourceException -> {
                    errorCodeMetadata?.put("dataSpec.uri", cause.dataSpec.uri)

                    // The type name is written to the JSON before the report call, and only the
                    // OPEN, READ and CLOSE types are matched here.
                    when (cause.type) {
                        HttpDataSource.HttpDataSourceException.TYPE_OPEN -> {
                            errorCodeMetadata?.put("HttpDataSourceException.type", "OPEN")

                            BaseAdapter.i(
                                this,
                                classError,
                                errorMessage,
                                errorCodeMetadata.toString()
                            )
                        }
                        HttpDataSource.HttpDataSourceException.TYPE_READ -> {
                            errorCodeMetadata?.put("HttpDataSourceException.type", "READ")

                            BaseAdapter.i(
                                this,
                                classError,
                                errorMessage,
                                errorCodeMetadata.toString()
                            )
                        }
                        HttpDataSource.HttpDataSourceException.TYPE_CLOSE -> {
                            errorCodeMetadata?.put("HttpDataSourceException.type", "CLOSE")

                            BaseAdapter.i(
                                this,
                                classError,
                                errorMessage,
                                errorCodeMetadata.toString()
                            )
                        }
                    }
                }

                is UnrecognizedInputFormatException -> {
                    // Records the uri of the input whose format no extractor recognized.
                    errorCodeMetadata?.put("uri", cause.uri)


                    BaseAdapter.i(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString()
                    )
                }

                is BehindLiveWindowException -> {
                    BaseAdapter.h(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString(),
                        8
                    )
                }

                is MediaCodecRenderer.DecoderInitializationException -> {
                    // codecInfo and diagnosticInfo are optional on the exception and are added
                    // only when non-null.
                    cause.codecInfo?.let {
                        errorCodeMetadata?.put("codecInfo", it)
                    }

                    cause.diagnosticInfo?.let {
                        errorCodeMetadata?.put("diagnosticInfo", it)
                    }

                    // Records the mime type and whether a secure decoder was required.
                    errorCodeMetadata?.put("mimeType", cause.mimeType)
                    errorCodeMetadata?.put(
                        "secureDecoderRequired",
                        cause.secureDecoderRequired
                    )


                    BaseAdapter.i(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString()
                    )
                }

                is MediaCodecDecoderException -> {
                    cause.codecInfo?.let {
                        errorCodeMetadata?.put("codecInfo", it)
                    }

                    cause.diagnosticInfo?.let {
                        errorCodeMetadata?.put("diagnosticInfo", it)
                    }


                    BaseAdapter.i(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString()
                    )
                }

                is MediaCodec.CryptoException -> {
                    // The crypto error code is matched against MediaDrmErrorCodes entries through
                    // d(). When nothing matches, the name part of the message is null while the
                    // code is still shown.
                    val enum =
                        MediaDrmErrorCodes.values().find { it.d() == cause.errorCode }
                    errorMessage = "${enum?.name} (${cause.errorCode})"

                    // Report HDCP errors.
                    if (cause.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                        // A Widevine MediaDrm is opened only to read the HDCP level. Any
                        // exception, such as the scheme not being supported, is swallowed and
                        // leaves hdcpLevel out of the JSON.
                        try {
                            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
                            // API 28 and later read connectedHdcpLevel, falling back to 0 if it
                            // throws. Earlier versions map the "hdcpLevel" property string through
                            // the table below, and any unlisted string gives 0.
                            val hdcpLevel = if (Build.VERSION.SDK_INT >= 28)
                                runCatching { mediaDrm.connectedHdcpLevel }.getOrDefault(0)
                            else when (mediaDrm.getPropertyString("hdcpLevel")) {
                                "HDCP-1.x" -> 2
                                "HDCP-2.0" -> 3
                                "HDCP-2.1" -> 4
                                "HDCP-2.2" -> 5
                                "HDCP-2.3" -> 6
                                "HDCP-2" -> 3
                                "Unprotected" -> 1
                                "Disconnected" -> Integer.MAX_VALUE
                                else -> 0
                            }
                            // Released once the level has been read, before it is stored.
                            mediaDrm.release()

                            errorCodeMetadata?.put("hdcpLevel", hdcpLevel)
                        } catch (tr: Exception) {}
                    }


                    BaseAdapter.i(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString()
                    )
                }

                is ExoTimeoutException -> {
                    val ex = if (error.cause is ExoTimeoutException)
                        error.cause as ExoTimeoutException
                    else null

                    // For timeouts the message uses the timeout operation in parentheses instead
                    // of the numeric error code.
                    errorMessage = "${error.errorCodeName} (${ex?.timeoutOperation})"

                    BaseAdapter.i(
                        this,
                        classError,
                        errorMessage,
                        errorCodeMetadata.toString()
                    )
                }

                else -> BaseAdapter.i(
                    this,
                    classError,
                    errorMessage,
                    errorCodeMetadata.toString()
                )
            }
        } else {
            // Errors that are not ExoPlaybackException skip cause analysis and carry only the
            // message and trace keys.
            BaseAdapter.i(this, classError, errorMessage, errorCodeMetadata.toString())
        }

        YouboraLog.Companion.a("onPlayerError: " + "$error")
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    public override fun onPlaylistMetadataChanged(p0: MediaMetadata) {
    }

    public override fun onRenderedFirstFrame() {
    }

    public override fun onRepeatModeChanged(p0: kotlin.Int) {
    }

    public override fun onSeekBackIncrementChanged(p0: kotlin.Long) {
    }

    public override fun onSeekForwardIncrementChanged(p0: kotlin.Long) {
    }

    public override fun onShuffleModeEnabledChanged(p0: kotlin.Boolean) {
    }

    public override fun onSkipSilenceEnabledChanged(p0: kotlin.Boolean) {
    }

    public override fun onSurfaceSizeChanged(p0: kotlin.Int, p1: kotlin.Int) {
    }

    public override fun onTimelineChanged(p0: Timeline, p1: kotlin.Int) {
    }

    public override fun onTrackSelectionParametersChanged(p0: TrackSelectionParameters) {
    }

    public override fun onTracksChanged(p0: Tracks) {
    }

    public override fun onVideoSizeChanged(p0: VideoSize) {
    }

    public override fun onVolumeChanged(p0: kotlin.Float) {
    }

    public override fun onAudioAttributesChanged(p0: AudioAttributes) {
    }

    public override fun onAudioSessionIdChanged(p0: kotlin.Int) {
    }

    public override fun onIsLoadingChanged(p0: kotlin.Boolean) {
    }

    override fun onLoadingChanged(isLoading: kotlin.Boolean) {
    }

    public override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
        var stateString = "onPlaybackStateChanged: "
        // IDLE and ENDED both call q, BUFFERING calls o then d, and READY calls k then f. A state
        // outside these four only logs the bare prefix.
        when (playbackState) {
            Player.STATE_IDLE -> {
                stateString += "STATE_IDLE"
                BaseAdapter.q(this)
            }
            Player.STATE_BUFFERING -> {
                stateString += "STATE_BUFFERING"
                BaseAdapter.o(this)
                BaseAdapter.d(this)
            }
            Player.STATE_READY -> {
                stateString += "STATE_READY"
                BaseAdapter.k(this)
                BaseAdapter.f(this)
            }
            Player.STATE_ENDED -> {
                stateString += "STATE_ENDED"
                BaseAdapter.q(this)
            }
        }
        YouboraLog.Companion.a(stateString)
    }

    public override fun onPlayWhenReadyChanged(playWhenReady: kotlin.Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
        // The reason argument is only logged; the choice between m and l depends on playWhenReady
        // alone.
        if (playWhenReady) {
            BaseAdapter.m(this)
        } else {
            BaseAdapter.l(this)
        }
        YouboraLog.Companion.a("onPlayWhenReadyChanged: playWhenReady - " + playWhenReady + ", reason - " + reason)
    }

    public override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * Each discontinuity, whether from a seek or an automatic transition, calls o and restarts the
     * join check from the new playhead.
     */
    override fun onPositionDiscontinuity(p0: Player.PositionInfo, p1: Player.PositionInfo, p2: Int) {
        YouboraLog.Companion.a("onPositionDiscontinuity: reason - " + p2 + ", oldPosition - " + p0.positionMs + ", newPosition - " + p1.positionMs)

        var mediaItemIndex = y()?.currentMediaItemIndex
        // q is called first when the index is unavailable or differs from the one saved in n(),
        // e.g. saved index 2 and current index 3 give q and then o.
        if (mediaItemIndex == null || mediaItemIndex != currentWindowIndex) {
            BaseAdapter.q(this)
        }

        BaseAdapter.o(this)
        // Using the new playhead as the baseline makes joinTimer wait until playback moves past
        // it, e.g. after a seek to 10 s, a tick needs B() > 10.0.
        startPlayhead = B()
        joinTimer?.e()
    }

    init {
        errorMessage = null
        classError = null
        errorCodeMetadata = null
        joinTimer = null
        quartileTimer = null
        // currentWindowIndex stays 0 until n() records the real index.
        currentWindowIndex = 0

        // Registered during construction, so player events reach this adapter from creation until
        // M() removes it.
        y()?.addListener(this)

        joinTimer = com.npaw.youbora.lib6.Timer(object : Timer.TimerEventListener {
            override fun a(p0: Long) {
                // Join is detected on the first tick with the playhead past the baseline, so with
                // 100 ms polling the detection can trail the real start by up to one interval.
                if (B() > startPlayhead) {
                    BaseAdapter.k(this@Media3AdAdapter)
                    YouboraLog.Companion.a("Detected join time at playhead: " + B())
                    joinTimer?.f()
                }
            }
        }, 100L)

        quartileTimer = com.npaw.youbora.lib6.Timer(object : com.npaw.youbora.lib6.Timer.TimerEventListener {
            override fun a(p0: kotlin.Long) {
                u()?.let {
                    // Tests run in order and at most one quartile fires per tick. For a 20 s ad,
                    // B() = 5.1 fires O(1); a later tick above 10.0 fires O(2); a tick above 15.0
                    // fires O(3) and calls quartileTimer.f(). If the playhead jumps straight past
                    // 10.0, O(1) fires on that tick and O(2) on the next.
                    if (B() > 0.25 * it && !isFirstQuartileFired) {
                        O(1)
                        isFirstQuartileFired = true
                    } else if (B() > 0.5 * it && !isSecondQuartileFired) {
                        O(2)
                        isSecondQuartileFired = true
                    } else if (B() > 0.75 * it) {
                        O(3)
                        quartileTimer?.f()
                    }
                }
            }
        }, 100L)
    }
}
