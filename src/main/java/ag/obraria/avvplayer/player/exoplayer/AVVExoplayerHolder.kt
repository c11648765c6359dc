/*
 * Builds one ExoPlayer from the player settings and keeps it together with its track selector and
 * the current video surface. Construction wires the settings in: renderers from the renderer
 * settings and the high-quality-on-low-fps flag, a load control from the buffer settings, and a
 * data source that passes every stream request through resolveStreamDataSpec to add the custom
 * query parameters. createPlayerView may be called again for a new view, and only the latest view
 * stays connected. DRM session managers come from the companion's provider, which all holders
 * share.
 */
package ag.obraria.avvplayer.player.exoplayer

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.ui.AVVVideoSurfaceManager

import android.content.Context
import android.os.Handler
import android.view.View

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * Owns the one ExoPlayer of a player instance, built from the [AVVPlayerSettings], together with
 * its track selector. Media sessions come and go, this player stays until PlayerCore releases it.
 * Must be created on the main thread, which becomes the player's application thread.
 */
@UnstableApi
internal class AVVExoplayerHolder(
    private val context: Context,
    private val settings: AVVPlayerSettings,
) {

    /**
     * Track selector of [exoPlayer]; the media session controller reads the mapped tracks from it
     * and changes its parameters to switch audio, subtitles and quality.
     */
    val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)

    /**
     * Declared after trackSelector because property initializers run top to bottom; if it were
     * moved above, the builder would receive a not yet initialized (null) selector. The media
     * source factory gets the data source factory with the query parameter step, plus its own DRM
     * session manager provider.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context, createRenderersFactory())
        .setTrackSelector(trackSelector)
        .setLoadControl(createLoadControl())
        .setMediaSourceFactory(
            DefaultMediaSourceFactory(createDataSourceFactory())
                .setDrmSessionManagerProvider(ExoplayerDrmSessionProvider())
        )
        .build()

    /**
     * The surface of the current player view; replaced on every [createPlayerView].
     */
    private var surfaceManager: AVVVideoSurfaceManager? = null

    /**
     * Creates the view the video is rendered on and connects [exoPlayer] to it. A view created
     * earlier is disconnected first, so the player renders to the newest one only.
     */
    fun createPlayerView(): View {
        // The previous view's manager lets go of the player before the new one takes it, so the
        // old view no longer holds the player.
        surfaceManager?.setPlayer(null)
        val manager = AVVVideoSurfaceManager(context, AVVVideoSurfaceType.SURFACE_VIEW)
        manager.setPlayer(exoPlayer)
        // Kept so the next call can detach this view.
        surfaceManager = manager
        return manager.view
    }

    /**
     * Caps the video bitrate the track selector may choose at the config's quality maximum (in
     * bit/s; Int.MAX_VALUE means no cap).
     */
    fun limitMaxVideoBitrateAccordingToConfig(config: AVVConfig) {
        // buildUponParameters starts from the current parameters, so audio, subtitle and other
        // choices already made are kept and only the bitrate cap is replaced; a later call with
        // another config simply overwrites the cap.
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setMaxVideoBitrate(config.quality.maxBitrate)
        )
    }

    /**
     * Appends the [AVVPlayerSettings.customQueryParameters] to an http(s) request of the stream.
     * Parameters the URL already carries are left as they are; other schemes are not changed.
     */
    fun resolveStreamDataSpec(dataSpec: DataSpec): DataSpec {
        val parameters = settings.customQueryParameters
        val uri = dataSpec.uri
        // Lowercased so that upper-case schemes such as HTTPS also match.
        val scheme = uri.scheme?.lowercase()
        // With nothing to add, or with a non-network scheme such as file or asset, the request
        // passes through unchanged.
        if (parameters.isEmpty() || (scheme != "http" && scheme != "https")) {
            return dataSpec
        }
        val builder = uri.buildUpon()
        val existing = uri.queryParameterNames
        parameters.forEach { (name, value) ->
            if (name !in existing) builder.appendQueryParameter(name, value)
        }
        // withUri keeps the rest of the DataSpec (position, length, headers) and swaps only the
        // URI.
        return dataSpec.withUri(builder.build())
    }

    /**
     * ResolvingDataSource runs resolveStreamDataSpec before each open, so manifests and segments
     * alike get the parameters. Redirects between http and https are followed, and
     * DefaultDataSource still serves local schemes.
     */
    private fun createDataSourceFactory() = ResolvingDataSource.Factory(
        DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        ),
        ::resolveStreamDataSpec,
    )

    /**
     * ExoPlayer's default buffer sizes, with the playback thresholds from the buffer settings. The
     * minimum buffer grows to the larger threshold when needed, as the load control requires.
     */
    private fun createLoadControl(): DefaultLoadControl {
        val bufferSettings = settings.bufferSettings
        val bufferForPlaybackMs = bufferSettings.bufferForPlaybackMs
        val bufferForPlaybackAfterReBufferMs = bufferSettings.bufferForPlaybackAfterReBufferMs
        // The load control rejects a minimum buffer that is smaller than either playback
        // threshold, so the minimum is raised to the largest of the three. Example: with
        // bufferForPlaybackMs 120_000, above the default minimum, minBufferMs becomes 120_000.
        val minBufferMs = maxOf(
            DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
            bufferForPlaybackMs,
            bufferForPlaybackAfterReBufferMs,
        )
        // The maximum may not be below the minimum either; in the example above it also becomes
        // 120_000 unless the default maximum is larger.
        val maxBufferMs = maxOf(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, minBufferMs)
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterReBufferMs,
            )
            .build()
    }

    /**
     * The queuing mode is set on the factory before the player is built, because ExoPlayer creates
     * its renderers during build.
     */
    private fun createRenderersFactory(): DefaultRenderersFactory =
        AVVRenderersFactory(context, settings.allowHighQualityOnLowFps).apply {
            when (settings.rendererSettings.mediaCodecAsyncQueueing) {
                AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_ON -> forceEnableMediaCodecAsynchronousQueueing()
                AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_OFF -> forceDisableMediaCodecAsynchronousQueueing()
                // DEFAULT leaves the factory's own API-level-dependent choice untouched.
                AVVMediaCodecAsyncQueuing.DEFAULT -> {}
            }
        }

    /**
     * Default renderers; with allowHighQualityOnLowFps the video renderer is a
     * [FrameRateTolerantVideoRenderer].
     */
    private class AVVRenderersFactory(
        context: Context,
        private val allowHighQualityOnLowFps: Boolean,
    ) : DefaultRenderersFactory(context) {

        override fun buildVideoRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            eventHandler: Handler,
            eventListener: VideoRendererEventListener,
            allowedVideoJoiningTimeMs: Long,
            out: ArrayList<Renderer>,
        ) {
            // Records where this call starts adding, so only the video renderers added here are
            // searched and renderers already in out are left alone.
            val firstIndex = out.size
            super.buildVideoRenderers(
                context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback,
                eventHandler, eventListener, allowedVideoJoiningTimeMs, out
            )
            // Without the flag, the default video renderers are kept exactly as built.
            if (!allowHighQualityOnLowFps) return

            // Only the first MediaCodecVideoRenderer is replaced; other video renderers keep their
            // places and order, and if none was added nothing changes.
            val index = (firstIndex until out.size).firstOrNull { out[it] is MediaCodecVideoRenderer }
                ?: return
            // Takes the same arguments as the default renderer, including the factory's
            // codecAdapterFactory, so the queuing choice made in createRenderersFactory still
            // applies.
            out[index] = FrameRateTolerantVideoRenderer(
                context, codecAdapterFactory, mediaCodecSelector, allowedVideoJoiningTimeMs,
                enableDecoderFallback, eventHandler, eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
            )
        }
    }

    /**
     * A video renderer that also accepts a format the decoder reports as exceeding its
     * capabilities at the format's frame rate, as long as it handles the format's size at all.
     */
    private class FrameRateTolerantVideoRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        allowedJoiningTimeMs: Long,
        enableDecoderFallback: Boolean,
        eventHandler: Handler?,
        eventListener: VideoRendererEventListener?,
        maxDroppedFramesToNotify: Int,
    ) : MediaCodecVideoRenderer(
        context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs,
        enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify,
    ) {
        override fun supportsFormat(mediaCodecSelector: MediaCodecSelector, format: Format): Int {
            val capabilities = super.supportsFormat(mediaCodecSelector, format)
            // Capabilities are packed flags, and getFormatSupport extracts the support level from
            // them. Only an exceeds-capabilities verdict on a format with a known frame rate is
            // reconsidered; handled and unsupported formats are returned as reported.
            if (RendererCapabilities.getFormatSupport(capabilities) != C.FORMAT_EXCEEDS_CAPABILITIES ||
                format.frameRate == Format.NO_VALUE.toFloat()
            ) {
                return capabilities
            }
            // Asks again for the same format with the frame rate removed, so the decoder is
            // checked without the frame rate limit.
            val withoutFrameRate = super.supportsFormat(
                mediaCodecSelector,
                format.buildUpon().setFrameRate(Format.NO_VALUE.toFloat()).build()
            )
            // Example: a 3840x2160 track at 60 fps that the decoder reports as exceeding, but
            // handles once the frame rate is removed, is returned as handled and becomes
            // selectable. If it still isn't handled, the original verdict stands.
            return if (RendererCapabilities.getFormatSupport(withoutFrameRate) == C.FORMAT_HANDLED) {
                withoutFrameRate
            } else {
                capabilities
            }
        }
    }

    companion object {
        /**
         * Shared by all players; it keeps the DRM session manager of the last DRM configuration
         * and builds a new one when the configuration changes.
         */
        private val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()

        /**
         * DRM session manager for a media item: none (DRM unsupported) for a clear item, else one
         * for the item's DRM scheme that requests licences from its licence URI with its licence
         * request headers.
         */
        @JvmStatic
        fun mediaItemToDrmSessionManager(mediaItem: MediaItem): DrmSessionManager =
            drmSessionManagerProvider.get(mediaItem)
    }
}
