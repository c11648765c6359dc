/*
 * Drives a Media3 ExoPlayer for a single media item and turns its callbacks into AVVPlayerState
 * changes, which it reports through mediaSessionControllerListener. prepare starts the pre-rolls,
 * builds a MediaItem with subtitles and DRM, and leaves the player paused. The first STATE_READY,
 * or a player error, marks the controller prepared and notifies the prepared listener. play only
 * takes effect while the controller is active, the activity is not paused and no ad overlay is
 * playing; play starts the heartbeat and pause stops it. While content plays, a 500 ms interval
 * reports position, buffer and duration. The ad manager receives the same player callbacks, and
 * its listeners pause, resume or end the content.
 */
package ag.obraria.avvplayer.player.exoplayer

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.TokenPurpose
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.advertisement.AVVAdManager
import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementListener
import ag.obraria.avvplayer.player.advertisement.AdGroup
import ag.obraria.avvplayer.player.advertisement.AdState
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.AVVMediaSessionPlaybackData
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionController
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerListener
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerPreparedListener
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerType
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatManager
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatState
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionType
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.StateError
import ag.obraria.avvplayer.player.tracks.AVVAudioTrack
import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVSubtitleTrack
import ag.obraria.avvplayer.player.tracks.AVVTrackFilter
import ag.obraria.avvplayer.player.tracks.AVVTracks
import ag.obraria.avvplayer.player.tracks.ExoTrackFilter
import ag.obraria.avvplayer.player.ui.AVVPlayerView
import ag.obraria.avvplayer.player.ui.OverlayDelegates
import ag.obraria.avvplayer.util.AVVLog

import android.content.Context
import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.DashManifest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Registered on the player in init and unregistered in release; every override below runs on the
 * thread the player calls back on or on the Android main thread through observeOn.
 */
@UnstableApi
internal class AVVExoPlayerMediaSessionController(
    val context: Context,
    playerHolder: AVVExoplayerHolder,
    private val playbackData: AVVMediaSessionPlaybackData,
    override val mediaSessionControllerListener: MediaSessionControllerListener,
    playerView: AVVPlayerView,
    private val overlays: OverlayDelegates,
    private val getTokenHeaderUseCase: GetTokenHeaderUseCase,
    val config: AVVConfig
) : MediaSessionController, Player.Listener {

    /**
     * Set by release when it runs before the controller was prepared; finalizePreparation then
     * stops the player instead of marking it prepared.
     */
    private var isStoppedBeforePrepared: Boolean = false

    private val player = playerHolder.exoPlayer

    private val trackSelector = playerHolder.trackSelector

    override val type = MediaSessionControllerType.EXOPLAYER

    /**
     * [MediaSessionControllerPreparedListener] Listener to the ready state of the player.
     */
    private var preparedListener: MediaSessionControllerPreparedListener? = null

    /**
     * Returns True if [MediaSessionController] is ready
     */
    override var isPrepared: Boolean = false
        /**
         * Set to true once, by finalizePreparation or onPlayerError, and reset to false only by
         * release.
         */
        private set

    /**
     * Gate checked by play(); changed only through the isActive setter.
     */
    private var isControllerActive: Boolean = false
    /**
     * True between onActivityPaused and onActivityResumed; play() refuses to start content while
     * it is set.
     */
    private var activityPaused: Boolean = false

    /**
     * Scratch objects reused by getPositionBufferAndDuration. The window also keeps the last
     * filled window, so isLiveStream reads whatever the latest progress computation stored; before
     * any computation it holds a default Window, which is not dynamic.
     */
    private val period: Timeline.Period = Timeline.Period()
    private val window: Timeline.Window = Timeline.Window()

    /**
     * Playback state from the previous onPlayerStateChanged call; -1 matches no Player state, so
     * the first STATE_ENDED always counts as a transition.
     */
    private var lastPlayerState: Int = -1

    /**
     * Non-null from onSubscribe of a start request until stopHeartbeat clears it. startHeartbeat
     * skips while it is set, so after the start stream errors or completes, a new start happens
     * only after a stop.
     */
    private var heartbeatStartDisposable: Disposable? = null
    private var heartbeatCancelDisposable: Disposable? = null

    /**
     * Holds the progress intervals; clear() disposes them but keeps the container usable, so
     * updates can be started again on the next READY.
     */
    private var mediaProgressDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null when the heartbeat is disabled in config; startHeartbeat and stopHeartbeat then do
     * nothing.
     */
    private var heartbeatManager: AVVHeartbeatManager? =
        if (config.heartbeat.enabled) AVVHeartbeatManager(config.heartbeat) else null

    private val analyticsListener = AVVExoAnalyticsListener()

    /**
     * Shared by pre-rolls (passed in prepare) and mid-rolls. Every ad state is reported first;
     * STARTED pauses the content, ERROR resumes it, and any other state resumes it and, for a live
     * stream that should play, jumps to the live edge instead of the position where the ad
     * interrupted. Resuming still goes through the gating in play().
     */
    private val preAndMidRollListener: AVVAdvertisementListener = object : AVVAdvertisementListener {
        override fun onAdStateChanged(playWhenReady: Boolean, adState: AdState) {
            stateChange(adState)
            when (adState.state) {
                AdState.State.STARTED -> pause()
                AdState.State.ERROR -> play()
                else -> {
                    play()
                    if (isLiveStream() && playWhenReady) {
                        seekToLive()
                    }
                }
            }
        }

        // Leaves the playback state unchanged.
        override fun onNoAdsForGroup(group: AdGroup) {
        }
    }

    /**
     * Mid-rolls report to preAndMidRollListener; post-rolls get their own listener in
     * onPlayerStateChanged.
     */
    private var adManager = AVVAdManager(config.advertisement, playerView, overlays.ads).apply {
        this.midRollListener = preAndMidRollListener
    }

    /**
     * The same four listeners are removed again in release.
     */
    init {
        player.addListener(adManager)
        player.addListener(this)
        player.addAnalyticsListener(analyticsListener)
        player.addListener(overlays.subtitles)
    }

    /**
     * Runs on every STATE_READY, but only the first call while unprepared seeks and notifies. The
     * seek happens before isPrepared is set. For example, an initial ABSOLUTE_POSITION_MS of 30000
     * seeks to 30000 ms in the current window before onMediaSessionControllerPrepared fires.
     */
    private fun finalizePreparation() {
        if (isStoppedBeforePrepared) {
            player.stop()
            return
        }
        if (!isPrepared) {
            if (shouldSeekToPlayPositionWhenPrepared()) {
                seekToPlayPosition(playbackData.initialPlayPosition)
            }

            isPrepared = true

            AVVLog.v(TAG, "AVVExoPlayerMediaSessionController is prepared")
            preparedListener?.onMediaSessionControllerPrepared(this)
        }
    }

    @OptIn(UnstableApi::class)
    private fun getPositionBufferAndDuration(): Array<Long> {
        val timeline = player.currentTimeline
        var durationUs = 0L
        var offsetInFirstPeriodUs = 0L
        // Stays C.TIME_UNSET only when the timeline is empty; a non-empty timeline yields either a
        // timestamp or -1.
        var windowStartTimeMs = C.TIME_UNSET
        if (!timeline.isEmpty) {
            val currentWindowIndex = player.currentWindowIndex
            var i = currentWindowIndex
            while (true) {
                if (i == currentWindowIndex) {
                    offsetInFirstPeriodUs = durationUs
                }
                timeline.getWindow(i, window)
                for (j in window.firstPeriodIndex..window.lastPeriodIndex) {
                    timeline.getPeriod(j, period)
                }
                durationUs += window.durationUs
                // Turns the window start into the wall-clock time of the current position: a start
                // of 1000000 with currentPosition 5000 gives 1005000. -1 marks a window without a
                // known start.
                windowStartTimeMs = if (window.windowStartTimeMs != C.TIME_UNSET) {
                    player.currentPosition + window.windowStartTimeMs
                } else {
                    -1L
                }
                if (i == currentWindowIndex) {
                    break
                } else {
                    i++
                }
            }
        }
        // A window duration of C.TIME_UNSET passes through the sum and the conversion unchanged,
        // which lets updateProgress skip reporting.
        val durationMs = C.usToMs(durationUs)
        val offsetInFirstPeriodMs = C.usToMs(offsetInFirstPeriodUs)
        val positionMs = offsetInFirstPeriodMs + player.contentPosition
        val bufferedPositionMs = offsetInFirstPeriodMs + player.contentBufferedPosition

        return arrayOf(positionMs, bufferedPositionMs, durationMs, windowStartTimeMs)
    }

    /**
     * Reads the shared window, so the answer is only as fresh as the last
     * getPositionBufferAndDuration call.
     */
    private fun isLiveStream() = window.isDynamic

    private fun seekTo(windowIndex: Int, positionMs: Long) {
        player.seekTo(windowIndex, positionMs)
    }

    /**
     * False for LIVE and for absolute positions at or below 0, which are where playback starts
     * anyway. UNSET yields true, but seekToPlayPosition does nothing for it.
     */
    private fun shouldSeekToPlayPositionWhenPrepared(): Boolean {
        return playbackData.initialPlayPosition.type != PlayPositionType.LIVE
                && !(playbackData.initialPlayPosition.type == PlayPositionType.ABSOLUTE_POSITION_MS
                && playbackData.initialPlayPosition.value <= 0)
    }

    /**
     * Fetches a HeartbeatInit token header on the IO scheduler, then starts the manager with it.
     * Heartbeat states arrive on the main thread as player state changes, and any failure is
     * wrapped into an AVVError inside a StateError.
     */
    private fun startHeartbeat() {
        if (heartbeatStartDisposable == null && heartbeatManager != null) {
            val manager = heartbeatManager!!
            getTokenHeaderUseCase(TokenPurpose.HeartbeatInit)
                .flatMapObservable { tokenHeader -> manager.start(tokenHeader = tokenHeader) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AVVHeartbeatState> {
                    // Captured before any emission, so a stopHeartbeat that runs while the token
                    // request is pending can dispose it.
                    override fun onSubscribe(d: Disposable) {
                        heartbeatStartDisposable = d
                    }

                    override fun onNext(heartbeatState: AVVHeartbeatState) {
                        stateChange(heartbeatState)
                    }

                    override fun onError(e: Throwable) {
                        if (e is AVVError) {
                            stateChange(StateError(e))
                        } else {
                            stateChange(StateError(AVVError.create(e)))
                        }
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * The interval emits immediately and then every 500 ms on the computation scheduler; observeOn
     * moves each tick to the main thread, where updateProgress reads the player.
     */
    private fun startSendingProgressUpdates() {
        val d = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any exception from updateProgress goes to the RxJava global error handler
                // through ON_ERROR_MISSING.
                updateProgress()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        mediaProgressDisposables.add(d)
    }

    private fun stateChange(state: AVVPlayerState) {
        mediaSessionControllerListener.onControllerStateChange(this, state)
    }

    /**
     * Disposes the start subscription first so no further start states are reported, then sends
     * one cancel request.
     */
    private fun stopHeartbeat() {
        heartbeatStartDisposable?.dispose()
        heartbeatStartDisposable = null
        // Only one cancel request is in flight at a time. Its disposable is cleared on
        // completion or error.
        if (heartbeatCancelDisposable == null && heartbeatManager != null) {
            heartbeatManager!!.cancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AVVHeartbeatState> {
                    override fun onSubscribe(d: Disposable) {
                        heartbeatCancelDisposable = d
                    }

                    override fun onNext(heartbeatState: AVVHeartbeatState) {
                        stateChange(heartbeatState)
                    }

                    override fun onError(e: Throwable) {
                        heartbeatCancelDisposable = null
                        val error = if (e is AVVError) e else AVVError.create(e)
                        // Cancel failures are only logged, not reported as a player state.
                        AVVLog.e("", "Heartbeat cancel request failed (${error.technicalDescription})")
                    }

                    override fun onComplete() {
                        heartbeatCancelDisposable?.dispose()
                        heartbeatCancelDisposable = null
                        AVVLog.d("", "Heartbeat cancel request successful")
                    }
                })
        }
    }

    private fun stopSendingProgressUpdated() {
        // Disposes every running interval; called on buffering, pause, end and release.
        mediaProgressDisposables.clear()
    }

    /**
     * Called on each interval tick and on state, position and timeline callbacks. It reports only
     * when the duration is known, so a window with an unset duration sends nothing.
     */
    private fun updateProgress() {
        val positionBufferDurationWindowStartTime = getPositionBufferAndDuration()
        val duration = positionBufferDurationWindowStartTime[2]
        val currentPosition = positionBufferDurationWindowStartTime[0]
        val bufferedPosition = positionBufferDurationWindowStartTime[1]
        val windowStartTimeMs = positionBufferDurationWindowStartTime[3]
        if (duration != C.TIME_UNSET) {
            mediaSessionControllerListener.onMediaSessionControllerProgressChanged(
                this,
                currentPosition,
                bufferedPosition,
                duration,
                windowStartTimeMs,
                isLiveStream()
            )
        }
    }

    /**
     * Non-positive amounts are ignored. The target is clamped to the duration when it is known: at
     * position 50000, an amount of 30000 with a duration of 60000 seeks to 60000.
     */
    override fun fastForward(amountMs: Long) {
        if (amountMs <= 0) {
            return
        }
        var target = player.currentPosition + amountMs
        val duration = player.duration
        if (duration != C.TIME_UNSET) {
            target = minOf(target, duration)
        }
        seekTo(target)
    }

    /**
     * Returns the play-when-ready flag of the [AVVExoplayerHolder.exoPlayer].
     */
    override fun isPlaying(): Boolean {
        return player.playWhenReady
    }

    /**
     * Should be called when the Android application is destroyed. Calls [release].
     */
    override fun onActivityDestroyed() {
        this.release()
    }

    /**
     * The flag is set before pause so that play() calls made by ad callbacks in the meantime are
     * refused.
     */
    override fun onActivityPaused() {
        activityPaused = true
        overlays.ads.pauseAd(activityPaused)
        this.pause()
    }

    /**
     * The flag is cleared first because play() refuses while it is set. If an ad overlay is
     * playing, the ad resumes instead of the content.
     */
    override fun onActivityResumed() {
        activityPaused = false

        if (overlays.ads.adIsPlaying()) {
            overlays.ads.resumeAd(activityPaused)
        } else {
            this.play()
        }
    }

    /**
     * Marks the controller as prepared if it was not yet and reports the error as state change.
     */
    override fun onPlayerError(error: PlaybackException) {
        // The prepared listener is notified even on failure, so callers waiting on prepare are not
        // left hanging; a later READY skips the initial seek because isPrepared is already true.
        AVVLog.e(TAG, "onPlayerError(error: ${error.message})")
        if (!isPrepared) {
            isPrepared = true
            preparedListener?.onMediaSessionControllerPrepared(this)
        }
        stateChange(StateError(AVVError.create(error)))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Progress is reported before the new state.
        updateProgress()
        val stateString: String = when (playbackState) {
            Player.STATE_IDLE -> {
                stateChange(MediaPlaybackState.IDLE)
                "Idle"
            }
            // Progress updates stop here and restart on the next READY with playWhenReady set.
            Player.STATE_BUFFERING -> {
                stateChange(MediaPlaybackState.BUFFERING)
                stopSendingProgressUpdated()
                "Buffering"
            }
            Player.STATE_READY -> {
                // prepare leaves playWhenReady false, so the first READY normally reports PAUSED.
                // The mid-roll timer runs only while the content is PLAYING.
                val state = if (playWhenReady) MediaPlaybackState.PLAYING else MediaPlaybackState.PAUSED
                if (state == MediaPlaybackState.PLAYING) {
                    startSendingProgressUpdates()
                    adManager.startMidRollAdTimer()
                } else if (state == MediaPlaybackState.PAUSED) {
                    stopSendingProgressUpdated()
                    adManager.pauseMidRollAdTimer()
                }
                stateChange(state)
                // Runs after the state is reported, so listeners see PLAYING or PAUSED before the
                // prepared notification.
                finalizePreparation()
                "Ready"
            }
            Player.STATE_ENDED -> {
                // Post-rolls start only on the transition into ENDED. ENDED itself is reported
                // once the post-rolls finish, fail, or there are none for the group.
                if (lastPlayerState != Player.STATE_ENDED) {
                    stopSendingProgressUpdated()
                    adManager.startPostRolls(object : AVVAdvertisementListener {
                        override fun onAdStateChanged(playWhenReady: Boolean, adState: AdState) {
                            stateChange(adState)
                            if (adState.state === AdState.State.FINISHED ||
                                adState.state === AdState.State.ERROR
                            ) {
                                stateChange(MediaPlaybackState.ENDED)
                            }
                        }

                        override fun onNoAdsForGroup(group: AdGroup) {
                            stateChange(MediaPlaybackState.ENDED)
                        }
                    })
                }
                "Ended"
            }
            else -> {
                "Unknown State $playbackState"
            }
        }
        // Updated after handling so the ENDED check above compares against the previous callback.
        lastPlayerState = playbackState
        AVVLog.d(TAG, "onPlayerStateChanged(playWhenReady: $playWhenReady ,playbackState: $stateString)")
    }

    override fun onPositionDiscontinuity(reason: Int) {
        val reasonString: String = when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "auto transition "
            Player.DISCONTINUITY_REASON_SEEK -> "seek"
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "seek adjustment"
            Player.DISCONTINUITY_REASON_SKIP -> "skip"
            Player.DISCONTINUITY_REASON_REMOVE -> "remove"
            Player.DISCONTINUITY_REASON_INTERNAL -> "internal"
            else -> "unknown reason"
        }
        AVVLog.d(TAG, "onPositionDiscontinuity(reason: $reasonString)")
        // Refreshes progress right after seeks and transitions instead of waiting for the next
        // tick.
        updateProgress()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val reasonString: String = when (reason) {
            Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> "playlist changed to mediaId: ${player.currentMediaItem?.mediaId ?: "unknown"}"
            Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> "source update for mediaId: ${player.currentMediaItem?.mediaId ?: "unknown"}"
            else -> "unknown reason"
        }

        // Forwards the current manifest, of any type and possibly null, on each source update.
        if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            mediaSessionControllerListener.experimentalOnManifestLoaded(
                (player.currentManifest)
            )
        }

        val manifest: DashManifest? = (player.currentManifest) as? DashManifest

        // For a stream configured as LIVE, a DASH manifest whose dynamic flag is false reports
        // ENDED. This repeats on every timeline change that matches, and non-DASH manifests never
        // trigger it.
        if (config.streamMetaData.streamType == AVVStreamType.LIVE && manifest != null && !manifest.dynamic) {
            stateChange(MediaPlaybackState.ENDED)
        }
        AVVLog.d(TAG, "onTimelineChanged(reason: $reasonString)")

        AVVLog.d(
            TAG,
            "onTimelineChanged: manifest: durationMs = " + manifest?.durationMs + ",\n" +
                    "dynamic = " + manifest?.dynamic + ",\n" +
                    "publishTimeMs = " + manifest?.publishTimeMs + ",\n" +
                    "location = " + manifest?.location + ",\n"
        )
        updateProgress()
    }

    override fun onTracksChanged(tracks: Tracks) {
        // ExoTrackFilter splits the Media3 tracks, using the selector's mapped track info, into
        // video and audio lists; AVVTrackFilter then applies the quality and captions config
        // before the result is forwarded.
        val tracksFilter = ExoTrackFilter(tracks, trackSelector.currentMappedTrackInfo)

        val (videoTracks, audioTracks) = tracksFilter.filter()

        val avvTracks: AVVTracks = AVVTrackFilter(config.quality, config.captions).filter(videoTracks, audioTracks)

        mediaSessionControllerListener.onTracksChanged(avvTracks)
        AVVLog.d(TAG, "onTracksChanged($avvTracks)")
    }

    /**
     * Pauses the [AVVExoplayerHolder.exoPlayer].
     */
    override fun pause() {
        // Not gated like play(): playWhenReady is cleared and the heartbeat stopped in every case.
        player.playWhenReady = false
        stopHeartbeat()
    }

    /**
     * Plays the [AVVExoplayerHolder.exoPlayer].
     */
    override fun play() {
        // If any condition fails, the call does nothing. startHeartbeat itself skips when a start
        // is already running.
        if (!overlays.ads.adIsPlaying() && isControllerActive && !activityPaused) {
            player.playWhenReady = true
            startHeartbeat()
        }
    }

    /**
     * Prepares the player, sets a MediaItem and starts buffering data before moving on into ready state.
     * The [listener] is notified once the controller is prepared.
     */
    override fun prepare(listener: MediaSessionControllerPreparedListener) {

        // Pre-rolls start before the media item is set. Only the most recent listener is kept and
        // notified.
        adManager.startPreRolls(preAndMidRollListener)

        preparedListener = listener

        val mediaItemBuilder: MediaItem.Builder = MediaItem
            .Builder()
            .setMediaId(playbackData.mediaId.toString())
            .setUri(Uri.parse(playbackData.mediaUrl))

        val mediaItemSubtitles: MediaItem.Builder = mediaItemBuilder.setAVVSubtitles(
            captions = config.captions
        )

        val mediaItem = mediaItemSubtitles.setAVVDrmLicence(
            drmData = config.drmData
        ).build()

        // Logged for diagnosis only; localConfiguration is present because a URI was set on the
        // builder.
        val mediaUri = mediaItem.localConfiguration?.uri
        val licenceUri = mediaItem.localConfiguration?.drmConfiguration?.licenseUri
        val licenceHeaders = mediaItem.localConfiguration?.drmConfiguration?.licenseRequestHeaders
        AVVLog.d(TAG, "mediaUri: $mediaUri")
        AVVLog.d(TAG, "licenceUri: $licenceUri")
        // Only the header names are logged, the values may carry credentials
        AVVLog.d(TAG, "licenceHeaders: ${licenceHeaders?.keys}")

        // The item must be set before prepare() so the player has a source to load.
        player.setMediaItem(mediaItem)
        player.prepare()

        /* Start paused; playback begins on play().
         */
        player.playWhenReady = false
    }

    /**
     * This method releases the MediaSessionController, detaches its listeners, stops the player and
     * reports [MediaPlaybackState.IDLE].
     */
    override fun release() {
        // Progress and heartbeat stop first, then the ads, and the prepared listener is dropped so
        // no prepared notification arrives after release.
        stopSendingProgressUpdated()
        stopHeartbeat()
        adManager.destroy()

        preparedListener = null

        if (!isPrepared) isStoppedBeforePrepared = true
        isPrepared = false

        // Listeners are removed before stop(), so the stop-induced state change reaches none of
        // them; IDLE is reported explicitly below instead.
        player.removeListener(this)
        player.removeListener(overlays.subtitles)
        player.removeListener(adManager)
        player.removeAnalyticsListener(analyticsListener)
        player.stop()

        stateChange(MediaPlaybackState.IDLE)
    }

    /**
     * Live streams return to the live edge. Otherwise the configured playbackOptions position is
     * used, not the initial position from playbackData. playWhenReady is set directly, without the
     * play() gating and without starting the heartbeat.
     */
    override fun replay() {
        if (isLiveStream()) {
            seekToLive()
        } else {
            seekToPlayPosition(config.playbackOptions.playPosition)
        }

        player.playWhenReady = true
    }

    /**
     * Clamped at zero: at position 8000, rewinding by 10000 seeks to 0.
     */
    override fun rewind(amountMs: Long) {
        if (amountMs <= 0) {
            return
        }
        val target = player.currentPosition - amountMs
        seekTo(maxOf(target, 0L))
    }

    override fun seekToLive() {
        if (isLiveStream()) {
            // For a live window the default position is the live edge.
            player.seekToDefaultPosition()
        }
    }


    /**
     * percentage is out of 100 of the current window's duration: with a duration of 600000, 25
     * seeks to 150000.
     */
    override fun seekToPercentage(percentage: Double) {
        val positionBufferAndDuration = getPositionBufferAndDuration()
        val seekPosition = positionBufferAndDuration[2]
        val calculatedPosition = ((seekPosition.toDouble() / 100) * percentage).toLong()
        seekTo(calculatedPosition)
    }

    override fun seekToPlayPosition(playPosition: PlayPosition) {
        when(playPosition.type) {
            PlayPositionType.ABSOLUTE_POSITION_MS -> seekTo(playPosition.value)
            PlayPositionType.UNIX_TIMESTAMP_MS -> seekToUnixTimeStamp(playPosition.value)
            PlayPositionType.LIVE -> seekToLive()
            // UNSET leaves the position unchanged.
            PlayPositionType.UNSET -> {}
        }
    }

    /**
     * Works on window 0 of the timeline, not on the current window. The fresh Window object leaves
     * the shared window, and so isLiveStream, untouched.
     */
    override fun seekToUnixTimeStamp(unixTimeStampMs: Long) {
        val timeline = player.currentTimeline
        if (timeline.isEmpty) {
            return
        }

        val currentWindow = timeline.getWindow(0, Timeline.Window())
        val windowStartTimeMs = currentWindow.windowStartTimeMs
        val durationMs = currentWindow.durationMs

        // Without a known window start, timestamps at or below 0 go to the start of the window and
        // any other timestamp goes to the window end.
        if (windowStartTimeMs == C.TIME_UNSET) {
            if (unixTimeStampMs <= 0) {
                player.seekTo(0)
            } else {
                AVVLog.e(TAG, "seeking for UnixTimeStamp not supported with this stream, seeking to live moment instead.")
                player.seekTo(durationMs)
            }
        } else {
            // With a start of 1000000 and a duration of 600000, the timestamp 1150000 seeks to
            // 150000. The timestamp 2000000 is clamped to 600000, which is not below the duration,
            // so no seek happens.
            val seekPositionMs = (unixTimeStampMs - windowStartTimeMs).coerceIn(0, durationMs)
            if (seekPositionMs in 0 until durationMs) {
                player.seekTo(seekPositionMs)
            }
        }
    }


    /**
     * Activates or deactivates the controller; interrupts the ads when deactivated and resumes them when activated.
     */
    override var isActive: Boolean
        get() = isControllerActive
        set(isControllerActive) {
            // The parameter shadows the backing field, hence this. on the assignment. Ads are
            // interrupted or resumed before the flag changes, and content playback is not started
            // or stopped here.
            val adManager = adManager
            if (!isControllerActive) adManager.interrupt()
            else adManager.resume()
            this.isControllerActive = isControllerActive
        }


    /**
     * Changes the audio track used by the [AVVExoplayerHolder.exoPlayer].
     */
    @OptIn(UnstableApi::class)
    override fun switchAudio(languageTrack: AVVAudioTrack) {
        // Building on the current parameters keeps the other constraints; the language is only a
        // preference for the track selector.
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setPreferredAudioLanguage(languageTrack.languageId)
        )
    }

    /**
     * Changes the subtitles used by the [AVVExoplayerHolder.exoPlayer].
     */
    @OptIn(UnstableApi::class)
    override fun switchSubtitle(languageTrack: AVVSubtitleTrack) {
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setPreferredTextLanguage(languageTrack.languageId)
        )
    }

    /**
     * Limits the video bitrate of the [AVVExoplayerHolder.exoPlayer] to the one of [bitrateTrack].
     */
    @OptIn(UnstableApi::class)
    override fun switchVideoQuality(bitrateTrack: AVVBitrateTrack) {
        // Only sets an upper bound on the bitrate; the selector still picks the video track within
        // that limit.
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setMaxVideoBitrate(bitrateTrack.bitrate)
        )
    }

    @OptIn(UnstableApi::class)
    override fun seekTo(positionMs: Long) {
        // positionMs is relative to the current window, the same base that
        // getPositionBufferAndDuration reports.
        seekTo(player.currentWindowIndex, positionMs)
    }

    companion object {
        /**
         * orEmpty covers a null simpleName, so the log tag is never null.
         */
        private val TAG = AVVExoPlayerMediaSessionController::class.simpleName.orEmpty()
    }

    /**
     * These Player.Listener callbacks have empty bodies, so their events change no state here.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }
    override fun onLoadingChanged(isLoading: Boolean) { }
    override fun onRepeatModeChanged(repeatMode: Int) { }
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { }

}
