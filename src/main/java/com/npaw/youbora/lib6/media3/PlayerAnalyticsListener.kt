package com.npaw.youbora.lib6.media3

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.npaw.youbora.lib6.YouboraLog
import java.io.IOException

/**
 * Collects playback data for the adapter: the last load URI, the audio and video codecs, the
 * bandwidth figures and the dropped frames. It forwards audio sink errors and post-start audio
 * enabling to the adapter, and every other callback is a no-op. The setters are private, so only
 * the callbacks below and reset() change this state.
 */
internal class PlayerAnalyticsListener(private val adapter: Media3Adapter) : AnalyticsListener {

    /**
     * The URI of the most recently started load, or null before any load since reset().
     */
    var urlToParse: String? = null
        private set

    /**
     * The codecs string of the latest video input format, or null if none was reported or the
     * format had none.
     */
    var videoCodec: String? = null
        private set

    /**
     * The codecs string of the latest audio input format, or null if none was reported or the
     * format had none.
     */
    var audioCodec: String? = null
        private set

    /**
     * Bits per second as last reported by onBandwidthEstimate; 0 until the first estimate after
     * construction or reset().
     */
    var bitrateEstimate: Long = 0
        private set

    /**
     * Sum of totalBytesLoaded over every bandwidth estimate since construction or reset(); it is
     * never decreased in between.
     */
    var totalBytesAccumulated: Long = 0
        private set

    /**
     * -1 is the value after construction and after reset(), before any dropped-frame report
     * arrives.
     */
    var droppedFrames: Int = -1
        private set

    /**
     * Restores every field to its declared initial value, so one instance can serve a new view
     * without stale figures. A field added to this class needs the same default here, or it will
     * carry over between views.
     */
    fun reset() {
        droppedFrames = -1
        totalBytesAccumulated = 0
        bitrateEstimate = 0
        urlToParse = null
        videoCodec = null
        audioCodec = null
    }

    /**
     * Called when the player state changes.
     *
     * @param eventTime    The [EventTime].
     * @param playWhenReady Whether playback will proceed when ready.
     * @param playbackState The new [playback state][Player.State].
     */
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        // No implementation by default
    }

    /**
     * Called when playback transitions to a media item or starts repeating one.
     *
     * @param eventTime      The [EventTime].
     * @param mediaItem      The [MediaItem]. Null if the playlist is empty.
     * @param reason         The [Player.MediaItemTransitionReason] for this transition.
     */
    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem?, @Player.MediaItemTransitionReason reason: Int) {
        // No implementation by default
    }

    /**
     * Called when the timeline has been refreshed.
     *
     *
     * Note that the timeline can change independently to any position discontinuities, and a
     * position discontinuity may occur before the timeline is known (for example when prior to the
     * player preparing it jumps to the default position for each window).
     *
     * @param eventTime The [EventTime].
     * @param reason    The [Player.TimelineChangeReason] for the timeline change.
     */
    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, @Player.TimelineChangeReason reason: Int) {
        // No implementation by default
    }

    /**
     * Called when the available or selected tracks change.
     *
     * @param eventTime The [EventTime].
     * @param tracks The available tracks information.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // No implementation by default
    }

    /**
     * Called when the player starts or stops loading the source.
     *
     * @param eventTime     The [EventTime].
     * @param isLoading     Whether the source is currently being loaded.
     */
    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        // No implementation by default
    }

    override fun onMaxSeekToPreviousPositionChanged(eventTime: AnalyticsListener.EventTime, maxSeekToPreviousPositionMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.getPlaybackState] changes.
     *
     * @param eventTime The [EventTime].
     * @param state     The new [playback state][Player.State].
     */
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, @Player.State state: Int) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.getPlayWhenReady] changes.
     *
     * @param eventTime     The [EventTime].
     * @param playWhenReady Whether the player will start playing immediately once it is ready.
     * @param reason        The [reason][Player.PlayWhenReadyChangeReason] for the change.
     */
    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.getPlaybackSuppressionReason]
     * changes.
     *
     * @param eventTime                The [EventTime].
     * @param playbackSuppressionReason The current [suppression reason][Player.PlaybackSuppressionReason].
     */
    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, @Player.PlaybackSuppressionReason playbackSuppressionReason: Int) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.isPlaying] changes.
     *
     * @param eventTime The [EventTime].
     * @param isPlaying Whether the player is playing.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.getRepeatMode] changes.
     *
     * @param eventTime  The [EventTime].
     * @param repeatMode The [repeat mode][Player.RepeatMode] for playback.
     */
    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, @Player.RepeatMode repeatMode: Int) {
        // No implementation by default
    }

    /**
     * Called when the value of [Player.getShuffleModeEnabled] changes.
     *
     * @param eventTime          The [EventTime].
     * @param shuffleModeEnabled Whether shuffling of windows is enabled.
     */
    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
        // No implementation by default
    }

    /**
     * Called when an error occurs. The playback state will transition to [Player.STATE_IDLE]
     * immediately after this method is called. The player instance
     * can still be used, and [Player.release] must still be called on the player if it's
     * no longer required.
     *
     * @param eventTime The [EventTime].
     * @param error     The error.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // No implementation by default
    }

    /**
     * Called when the player error changes.
     *
     * @param eventTime The [EventTime].
     * @param error     The new error, or null if the error was cleared.
     */
    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
        // No implementation by default
    }

    /**
     * Called when a media source starts loading data.
     *
     * @param eventTime The [EventTime].
     * @param loadEventInfo The [LoadEventInfo] defining the load event.
     * @param mediaLoadData The [MediaLoadData] defining the data being loaded.
     */
    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // This is overwritten on every load start of any kind and is never cleared on completion,
        // cancel or error. It therefore holds the URI of the most recent load, not the first one.
        // toString() keeps the full URI, including any query string.
        urlToParse = loadEventInfo.uri.toString()
    }

    /**
     * Called when a media source completes loading data.
     *
     * @param eventTime The [EventTime].
     * @param loadEventInfo The [LoadEventInfo] defining the load event.
     * @param mediaLoadData The [MediaLoadData] defining the data being loaded.
     */
    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // No implementation by default
    }

    /**
     * Called when a media source cancels loading data.
     *
     * @param eventTime    The [EventTime].
     * @param loadEventInfo The [LoadEventInfo] defining the load event being cancelled.
     * @param mediaLoadData The [MediaLoadData] defining the data being loaded.
     */
    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // No implementation by default
    }

    /**
     * Called when a media source fails loading data.
     *
     * @param eventTime    The [EventTime].
     * @param loadEventInfo The [LoadEventInfo] defining the load event.
     * @param mediaLoadData The [MediaLoadData] defining the data being loaded.
     * @param error The error that occurred during the load.
     * @param wasCanceled Whether the load was canceled as a result of the error.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        // No implementation by default
    }

    /**
     * Called when loaded media data is discarded upstream. Any data of this discarded
     * [MediaLoadData] will not be used by the player.
     *
     * @param eventTime The [EventTime].
     * @param mediaLoadData The [MediaLoadData].
     */
    override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        // No implementation by default
    }

    /**
     * Called when the format of the data sent downstream changes. The data that is loaded
     * afterwards is of this format until the next call to this method.
     *
     * @param eventTime                  The [EventTime].
     * @param mediaLoadData              The [MediaLoadData].
     */
    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        // No implementation by default
    }

    /**
     * Called when a position discontinuity occurs without a change to the timeline. A position
     * discontinuity occurs when the current window or period position changes. This can happen when
     * the current window has ended and the playback automatically transitions to the next window in
     * the timeline, or when the playback has been seeked.
     *
     * @param eventTime The [EventTime].
     * @param reason    The [reason][DiscontinuityReason] for the timeline change.
     */
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, @Player.DiscontinuityReason reason: Int) {
        // No implementation by default
    }

    /**
     * Called when a position discontinuity occurs.
     *
     * @param eventTime   The [EventTime].
     * @param oldPosition The position before the discontinuity.
     * @param newPosition The position after the discontinuity.
     * @param reason      The [reason][DiscontinuityReason] for the discontinuity.
     */
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, @Player.DiscontinuityReason reason: Int) {
        // No implementation by default
    }

    /**
     * Called when the playback speed changes.
     *
     * @param eventTime The [EventTime].
     * @param playbackParameters The new [playback parameters][PlaybackParameters].
     */
    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
        // No implementation by default
    }

    /**
     * Called when there is metadata associated with the current playback time.
     *
     * @param eventTime The [EventTime].
     * @param metadata  The metadata.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        // No implementation by default
    }

    /**
     * Called when the seeking starts.
     * @param eventTime The [EventTime].
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called when the audio session ID changes.
     *
     * @param eventTime The [EventTime].
     * @param audioSessionId The audio session ID.
     */
    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        // No implementation by default
    }

    /**
     * Called when the audio attributes change.
     *
     * @param eventTime The [EventTime].
     * @param audioAttributes The audio attributes.
     */
    override fun onAudioAttributesChanged(eventTime: AnalyticsListener.EventTime, audioAttributes: AudioAttributes) {
        // No implementation by default
    }

    /**
     * Called when the audio volume changes.
     *
     * @param eventTime The [EventTime].
     * @param volume The audio volume, with 0 being silence and 1 being unity gain (signal
     *     unchanged).
     */
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        // No implementation by default
    }

    /**
     * Called when skipping silences is enabled or disabled in the audio stream.
     *
     * @param eventTime The [EventTime].
     */
    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, skipSilenceEnabled: Boolean) {
        // No implementation by default
    }

    /**
     * Called when the device information changes.
     *
     * @param eventTime The [EventTime].
     * @param deviceInfo The new device information.
     */
    override fun onDeviceInfoChanged(eventTime: AnalyticsListener.EventTime, deviceInfo: DeviceInfo) {
        // No implementation by default
    }

    /**
     * Called when the device volume or mute state changes.
     *
     * @param eventTime The [EventTime].
     * @param volume The new device volume.
     * @param muted Whether the device is muted.
     */
    override fun onDeviceVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Int, muted: Boolean) {
        // No implementation by default
    }

    /**
     * Called when the first frame is rendered to the output.
     *
     * @param eventTime The [EventTime].
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        // No implementation by default
    }

    /**
     * Called when a DRM session is acquired.
     *
     * @param eventTime The [EventTime].
     */
    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called each time DRM keys are loaded.
     *
     * @param eventTime The [EventTime].
     */
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called when a drm error occurs.
     *
     *
     * This method being called does not indicate that playback has failed, or that it will fail.
     * The player may be able to recover from the error and continue. Applications may choose to
     * ignore the error and continue, or alternatively to notify the user and stop the player.
     *
     * @param eventTime The [EventTime].
     * @param error The corresponding exception.
     */
    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        // No implementation by default
    }

    /**
     * Called each time keys are restored to the DRM configuration.
     *
     * @param eventTime The [EventTime].
     */
    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called each time offline keys are removed from the DRM configuration.
     *
     * @param eventTime The [EventTime].
     */
    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called when a DRM session is released.
     *
     * @param eventTime The [EventTime].
     */
    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called when the value returned from [Player.isLoading] changes.
     *
     * @param eventTime The [EventTime].
     * @param isLoading Whether the player is loading.
     */
    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        // No implementation by default
    }

    override fun onAvailableCommandsChanged(eventTime: AnalyticsListener.EventTime, availableCommands: Player.Commands) {
        // No implementation by default
    }

    /**
     * Called when the [media meta data][Player.getMediaMetadata] change.
     *
     * @param eventTime The [EventTime].
     * @param mediaMetadata The [MediaMetadata].
     */
    override fun onMediaMetadataChanged(eventTime: AnalyticsListener.EventTime, mediaMetadata: MediaMetadata) {
        // No implementation by default
    }

    /**
     * Called when the [playlist meta data][Player.getPlaylistMetadata] change.
     *
     * @param eventTime The [EventTime].
     */
    override fun onPlaylistMetadataChanged(eventTime: AnalyticsListener.EventTime, playlistMetadata: MediaMetadata) {
        // No implementation by default
    }

    /**
     * Called when the player's seek back increment changes.
     *
     * @param eventTime The [EventTime].
     * @param seekBackIncrementMs The seek back increment, in milliseconds.
     */
    override fun onSeekBackIncrementChanged(eventTime: AnalyticsListener.EventTime, seekBackIncrementMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the player's seek forward increment changes.
     *
     * @param eventTime The [EventTime].
     * @param seekForwardIncrementMs The seek forward increment, in milliseconds.
     */
    override fun onSeekForwardIncrementChanged(eventTime: AnalyticsListener.EventTime, seekForwardIncrementMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the track selection parameters change.
     *
     * @param eventTime The [EventTime].
     * @param trackSelectionParameters The new parameters.
     */
    override fun onTrackSelectionParametersChanged(eventTime: AnalyticsListener.EventTime, trackSelectionParameters: TrackSelectionParameters) {
        // No implementation by default
    }

    /**
     * Called when the player releases all resources.
     *
     * @param eventTime The [EventTime].
     */
    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        // No implementation by default
    }

    /**
     * Called when an audio decoder has been created.
     *
     * @param eventTime           The [EventTime].
     * @param decoderName         The name of the decoder that was initialized. Might be the empty
     *                            string if the decoder does not expose a name.
     */
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long) {
        // No implementation by default
    }

    /**
     * Called when an audio decoder has been created.
     *
     * The initialization and release of audio decoders is always done on the playback thread.
     *
     * @param eventTime The [EventTime].
     * @param decoderName The name of the decoder that was created. Might be the empty string if the
     *     decoder does not expose a name.
     * @param initializedTimestampMs The timestamp of the [SystemClock.elapsedRealtime] when
     *     the decoder was created.
     * @param initializationDurationMs The time taken to initialize the decoder.
     */
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the format of the media being consumed by the audio decoder changes.
     *
     * @param eventTime The [EventTime].
     * @param format               The new format.
     * @param decoderReuseEvaluation The result of the evaluation to determine whether an existing
     *     decoder instance can be reused for the new format, or `null` if the renderer did not
     *     have a decoder.
     */
    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Format.codecs may be null, and each format change overwrites the previous value. A later
        // format without codec information therefore clears a value set earlier.
        audioCodec = format.codecs
    }

    /**
     * Called when an audio decoder is released.
     *
     * @param eventTime       The [EventTime].
     * @param decoderName     The name of the decoder that was released. Might be the empty string if
     *                        the decoder does not expose a name.
     */
    override fun onAudioDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
        // No implementation by default
    }

    /**
     * Called when an audio renderer is enabled.
     *
     * @param eventTime The [EventTime].
     * @param decoderCounters  [DecoderCounters] that will be updated by the renderer while it is enabled.
     */
    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // No implementation by default
    }

    /**
     * Called when an audio renderer is disabled.
     *
     * @param eventTime The [EventTime].
     * @param decoderCounters  [DecoderCounters] that were updated by the renderer.
     */
    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // No implementation by default
    }

    /**
     * Called when the audio position has increased for the first time since the last pause or
     * position reset.
     *
     * @param eventTime The [EventTime].
     */
    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) {
        // No implementation by default
    }

    /**
     * Called when an audio underrun occurs.
     *
     * @param eventTime The [EventTime].
     * @param bufferSize The size of the audio output buffer.
     * @param bufferSizeMs The size of the audio output buffer, in milliseconds.
     * @param elapsedSinceLastFeedMs The time since audio was last written to the output, in
     *     milliseconds.
     */
    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the audio codec encounters an error.
     *
     * @param eventTime The [EventTime].
     */
    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // No implementation by default
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        // This is the only error callback in this class that reaches the adapter; player, codec,
        // load and DRM errors are not forwarded. The first argument is the class name of the
        // cause, not of audioSinkError itself. An exception with no cause therefore passes null
        // there, and the message may also be null.
        adapter.fireError(audioSinkError.cause?.javaClass?.name, audioSinkError.message)
    }

    /**
     * Called when bandwidth estimation is updated.
     *
     * @param eventTime The [EventTime].
     * @param totalLoadTimeMs The total time spend loading this update is based on, in milliseconds.
     * @param totalBytesLoaded The total bytes loaded this update is based on.
     * @param bitrateEstimate The estimated bitrate, in bits/sec.
     */
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        // Bytes are added across updates, while the bitrate is replaced by the latest estimate.
        // For example, updates of 500000 and 300000 bytes give a total of 800000, and
        // bitrateEstimate holds only the second update's value.
        totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    /**
     * Called when frames from the video decoder are being dropped.
     *
     * @param eventTime The [EventTime].
     * @param droppedFrames The number of dropped frames since the last call to this method.
     * @param elapsedMs The duration in milliseconds over which the frames were dropped. This duration
     *     is timed from when the renderer was started or from when dropped frames were last reported
     *     (whichever was more recent), and not from when the first of the reported drops
     *     occurred.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Each callback reports only the frames dropped since the previous report, so they are
        // summed here into a running total that lasts until reset().
        this.droppedFrames = this.droppedFrames.coerceAtLeast(0) + droppedFrames
    }


    /**
     * Called when a surface's size has changed.
     *
     * @param eventTime The [EventTime].
     */
    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
        // No implementation by default
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int,
                                    unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

    }

    /**
     * Called when the video size changes.
     *
     * @param eventTime The [EventTime].
     * @param videoSize The new size of the video.
     */
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        // No implementation by default
    }

    /**
     * Called when a video decoder has been created.
     *
     * @param eventTime           The [EventTime].
     * @param decoderName         The name of the decoder that was initialized. Might be the empty
     *                            string if the decoder does not expose a name.
     */
    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long) {
        // No implementation by default
    }

    /**
     * Called when a video decoder has been created.
     *
     * The initialization and release of video decoders is always done on the playback thread.
     *
     * @param eventTime The [EventTime].
     * @param decoderName The name of the decoder that was initialized. Might be the empty string if
     *     the decoder does not expose a name.
     * @param initializedTimestampMs The timestamp of the [SystemClock.elapsedRealtime] when
     *     the decoder was created.
     * @param initializationDurationMs The time taken to initialize the decoder.
     */
    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        // No implementation by default
    }

    /**
     * Called when the format of the media being consumed by the video decoder changes.
     *
     * @param eventTime The [EventTime].
     * @param format               The new format.
     * @param decoderReuseEvaluation The result of the evaluation to determine whether an existing
     *     decoder instance can be reused for the new format, or `null` if the renderer did not
     *     have a decoder.
     */
    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Format.codecs may be null, and each format change overwrites the previous value. A later
        // format without codec information therefore clears a value set earlier.
        videoCodec = format.codecs
    }

    /**
     * Called when an video decoder is released.
     *
     * @param decoderName The name of the decoder that was released. Might be the empty string if the
     *     decoder does not expose a name.
     * @param eventTime The [EventTime].
     */
    override fun onVideoDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
        // No implementation by default
    }

    /**
     * Called when a video renderer is enabled.
     *
     * @param eventTime The [EventTime].
     * @param decoderCounters  [DecoderCounters] that will be updated by the renderer while it is enabled.
     */
    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // No implementation by default
    }

    /**
     * Called when a video renderer is disabled.
     *
     * @param eventTime The [EventTime].
     * @param decoderCounters  [DecoderCounters] that were updated by the renderer.
     */
    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // No implementation by default
    }

    /**
     * Called when the video frame processing offset has been calculated.
     *
     *
     * The video frame processing offset represents the time difference between a frame's
     * presentation time stamp and the current position. A positive value indicates the frame was
     * rendered early, while a negative value indicates a frame was rendered late.
     *
     * @param eventTime The [EventTime].
     * @param totalOffsetUs The sum of all video frame processing offsets for processed frames of
     *     that stream, in microseconds.
     * @param frameCount The number of frames included in the [totalOffsetUs] sum.
     */
    override fun onVideoFrameProcessingOffset(eventTime: AnalyticsListener.EventTime, totalOffsetUs: Long, frameCount: Int) {
        // No implementation by default
    }

    /**
     * Called when the video codec encounters an error.
     *
     * @param eventTime The [EventTime].
     * @param videoCodecError The error. Typically a [CodecException] if the renderer uses
     *     [MediaCodec]. Other implementations may use other [Exception] types.
     */
    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        // No implementation by default
    }

    /**
     * Called when there is a change in the [Cues].
     *
     *
     * Both this method and [.onCues] are called when there is a change in the
     * cues. You should only implement one or the other.
     *
     * @param eventTime The [EventTime].
     * @param cueGroup The new [Cues].
     */
    override fun onCues(eventTime: AnalyticsListener.EventTime, cueGroup: CueGroup) {
        // No implementation by default
    }

    /**
     * Called when there is a change in the [Cues].
     *
     *
     * Both this method and [.onCues] are called when there is a change in the
     * cues. You should only implement one or the other.
     *
     * @param eventTime The [EventTime].
     * @param cues A [List] of [Cue Cues] at the current time. Empty if there are no
     *     cues show at the current position in the media.
     */
    @Deprecated("")
    override fun onCues(eventTime: AnalyticsListener.EventTime, cues: MutableList<Cue>) {
        // No implementation by default
    }

    /**
     * Called when a DRM session is acquired, with the state of the session.
     */
    @Deprecated("Deprecated in Java")
    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
        // No implementation by default
    }

    /**
     * Media3 calls onEvents after the individual callbacks for the same events have already run.
     * Checking the set for EVENT_AUDIO_ENABLED reacts to an audio renderer being enabled without
     * overriding onAudioEnabled, which stays a no-op.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        // Audio being enabled before the adapter's isStarted flag is set is ignored here.
        // handleAudioEnabled only runs for renderers enabled after start, or enabled again later.
        if (events.contains(AnalyticsListener.EVENT_AUDIO_ENABLED) && adapter.flags.isStarted) {
            YouboraLog.debug("onEvents: EVENT_AUDIO_ENABLED")
            adapter.handleAudioEnabled()
        }
    }

}
