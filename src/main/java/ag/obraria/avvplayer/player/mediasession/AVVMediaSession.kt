/*
 * AVVMediaSession runs one media item across a local ExoPlayer-backed controller and a Chromecast
 * controller, and only the active one receives playback commands. create builds an
 * AVVMediaSessionPlaybackData snapshot and prepares the ExoPlayer controller first. When it is
 * ready, the session either starts a Chromecast controller (if a cast session is already connected
 * and casting is allowed) or makes ExoPlayer active and starts playback. Later cast connect and
 * disconnect callbacks switch the active flag between the two controllers, using the shared
 * playback data's restorePosition to continue where the other left off. Controllers report state,
 * progress, tracks and manifests back through the listener methods, and the session passes them on
 * to its registered observers.
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCaseStub
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.chromecast.AVVChromecastMediaSessionController
import ag.obraria.avvplayer.player.chromecast.AVVConfigToCastMetaDataMappingDelegate
import ag.obraria.avvplayer.player.chromecast.Chromecast
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnectionListener
import ag.obraria.avvplayer.player.chromecast.credentials.GetCastCredentialsByCredentialsPathUseCase
import ag.obraria.avvplayer.player.chromecast.credentials.GetCastCredentialsUseCase
import ag.obraria.avvplayer.player.chromecast.credentials.GetCastCredentialsWithTokenUseCase
import ag.obraria.avvplayer.player.exoplayer.AVVExoPlayerMediaSessionController
import ag.obraria.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.obraria.avvplayer.player.feature.FeatureAccess
import ag.obraria.avvplayer.player.feature.FeatureOverlayCreator
import ag.obraria.avvplayer.player.manifest.AVVManifestObservable
import ag.obraria.avvplayer.player.manifest.AVVManifestObserver
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObservable
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObservable
import ag.obraria.avvplayer.player.tracks.AVVAudioTrack
import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVSubtitleTrack
import ag.obraria.avvplayer.player.tracks.AVVTrackObservable
import ag.obraria.avvplayer.player.tracks.AVVTrackObserver
import ag.obraria.avvplayer.player.tracks.AVVTracks
import ag.obraria.avvplayer.player.ui.AVVPlayerView
import ag.obraria.avvplayer.player.ui.OverlayDelegates
import ag.obraria.avvplayer.player.ui.OverlayType
import ag.obraria.avvplayer.util.AVVLog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.cast.framework.CastSession

import java.util.concurrent.TimeUnit

/**
 * Implements the controller listener and cast connection listener itself, so every controller it
 * creates is handed this instance and calls back into it; the observable interfaces expose the
 * three observer lists declared below.
 */
@Suppress("TooManyFunctions")
class AVVMediaSession internal constructor(
    val context: Context,
    private val playerHolder: AVVExoplayerHolder,
    private val stateObservable: AVVStateObservable,
    private val playerView: AVVPlayerView,
    private val overlays: OverlayDelegates,
    private val configToCastMetaDataMappingDelegate: AVVConfigToCastMetaDataMappingDelegate
) : MediaSessionControllerListener,
    MediaControllable,
    AVVCastConnectionListener,
    AVVMediaProgressObservable,
    AVVManifestObservable,
    AVVTrackObservable,
    ActivityLifeCycleCallbacks {

    /**
     * Stays null until create runs; while null, cast connect events do nothing and the stream type
     * check on progress is skipped.
     */
    private var config: AVVConfig? = null
    /**
     * Remembered so that when a controller becomes active later (after preparing, or after
     * returning from cast), playback is not started while the activity is paused.
     */
    private var isActivityPaused = false
    /**
     * The same instance is passed to both controllers; it carries the latest progress and the
     * restorePosition used when switching from cast back to local playback.
     */
    private var mediaPlaybackData: AVVMediaSessionPlaybackData? = null
    /**
     * Replaced in create; the stored value is what a Chromecast controller created later from a
     * cast connect event uses for credentials.
     */
    private var getTokenHeaderUseCase: GetTokenHeaderUseCase = GetTokenHeaderUseCaseStub()
    /**
     * The observer lists are plain lists, so attaching the same observer twice notifies it twice,
     * and one detach removes only one entry.
     */
    override val mediaProgressObservers = mutableListOf<AVVMediaProgressObserver>()
    override val manifestObservers = mutableListOf<AVVManifestObserver>()
    override val trackObservers = mutableListOf<AVVTrackObserver>()
    /**
     * Holds prepared controllers; which one receives commands is decided only by each controller's
     * isActive flag, set through setControllerActive.
     */
    override val controllerSet = HashSet<MediaSessionController>()
    /**
     * Read only when create builds the playback data, so it has to be assigned before create to
     * take effect; it defaults to an absolute position of 0 ms.
     */
    var initialPlayPosition: PlayPosition = PlayPosition.absolute(0, TimeUnit.MILLISECONDS)

    /**
     * Falls back to an unset position before create has built playback data.
     */
    val restorePosition: PlayPosition
        get() = mediaPlaybackData?.restorePosition ?: PlayPosition.unset()

    /**
     * Live streams restore by wall-clock time and VOD by offset: LIVE with unixTimeStampMs 5000
     * gives unix(5000), LIVE with 0 gives unset, and VOD with positionMs 42000 gives absolute
     * 42000 ms whatever the timestamp.
     */
    private fun buildRestorePosition(type: AVVStreamType, positionMs: Long, unixTimeStampMs: Long): PlayPosition {
        return if (type == AVVStreamType.LIVE) {
            if (unixTimeStampMs > 0L) {
                PlayPosition.unix(unixTimeStampMs)
            } else {
                PlayPosition.unset()
            }
        } else {
            PlayPosition.absolute(positionMs, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * The feature access check runs first, so a denied feature shows its overlay even when
     * Chromecast is disabled; the result is true only when access is granted and Chromecast is
     * enabled.
     */
    private fun checkChromecastAccess(config: AVVConfig): Boolean {
        val featureAccess = FeatureAccess(config.featureConfig)
        val featureType = config.casting.featureType
        featureAccess.checkFeatureAccess(featureType).let { access ->
            if (!access) {
                showFeatureOverlay(config)
                return false
            }
        }

        if (!config.casting.chromecast.enabled) {
            // chromecast is not enabled, so no need to switch
            return false
        }

        return true
    }

    /**
     * The Chromecast controller joins the set only once prepared; marking it active deactivates
     * the ExoPlayer controller, which stays in the set for a later switch back, and the state then
     * becomes PREPARED.
     */
    private fun createAndPrepareChromecastController(
        config: AVVConfig,
        data: AVVMediaSessionPlaybackData,
        isSwitch: Boolean,
        getTokenHeaderUseCase: GetTokenHeaderUseCase
    ) {
        createChromecastMediaController(
            data,
            isSwitch,
            config = config,
            object : MediaSessionControllerPreparedListener {
                override fun onMediaSessionControllerPrepared(controller: MediaSessionController) {
                    controllerSet.add(controller)
                    setControllerActive(MediaSessionControllerType.CHROMECAST)
                    stateObservable.changeState(MediaSessionState.PREPARED)
                }
            }, getTokenHeaderUseCase
        )
    }

    /**
     * The credentials source depends on the configured auth type: the credentials path variant
     * uses the heartbeat and Chromecast config, and any other type uses the token header use case.
     */
    private fun createChromecastMediaController(
        data: AVVMediaSessionPlaybackData,
        isSwitch: Boolean,
        config: AVVConfig,
        listener: MediaSessionControllerPreparedListener,
        getTokenHeaderUseCase: GetTokenHeaderUseCase
    ) {
        AVVLog.d("AVVMediaSession", "chromecast mediasession created")
        val getCredentialsUseCase: GetCastCredentialsUseCase =
            if (config.casting.chromecast.authType == Chromecast.AuthType.ViaCredentialsPath) {
                GetCastCredentialsByCredentialsPathUseCase(config.heartbeat, config.casting.chromecast)
            } else {
                GetCastCredentialsWithTokenUseCase(getTokenHeaderUseCase)
            }
        AVVChromecastMediaSessionController(
            data,
            isSwitch,
            this,
            getCredentialsUseCase,
            config
        ).prepare(listener)
    }

    /**
     * Existing ExoPlayer controllers are released and removed before the new one prepares; the new
     * one is added to the set only by the listener once it is ready.
     */
    private fun createExoPlayerMediaController(
        data: AVVMediaSessionPlaybackData,
        config: AVVConfig,
        listener: MediaSessionControllerPreparedListener,
        getTokenHeaderUseCase: GetTokenHeaderUseCase
    ) {
        val controller = AVVExoPlayerMediaSessionController(
            context,
            playerHolder,
            data,
            this,
            playerView,
            overlays,
            getTokenHeaderUseCase,
            config
        )
        removeController(MediaSessionControllerType.EXOPLAYER)
        controller.prepare(listener)
    }

    /**
     * Title, subtitle, image and extras come from the cast metadata delegate, and
     * initialPlayPosition is captured at this moment.
     */
    private fun createPlaybackData(config: AVVConfig, mediaUrl: String): AVVMediaSessionPlaybackData {
        return AVVMediaSessionPlaybackData(
            config.videoId,
            mediaUrl,
            title = configToCastMetaDataMappingDelegate.getTitle(config),
            subTitle = configToCastMetaDataMappingDelegate.getSubTitle(config),
            streamType = config.streamMetaData.streamType,
            initialPlayPosition = initialPlayPosition,
            image = configToCastMetaDataMappingDelegate.getWebImageUrl(config),
            extras = configToCastMetaDataMappingDelegate.getExtras(config)
        )
    }

    /**
     * Returns null before any controller is active or after cast disconnects without playback
     * data, and that makes every forwarding command below a silent no-op.
     */
    private fun getActiveController(): MediaSessionController? {
        controllerSet.forEach { controller ->
            if (controller.isActive) return controller
        }
        return null
    }

    /**
     * Matches are collected first and removed after the loop, because removing from the HashSet
     * while iterating it would throw ConcurrentModificationException; each one is released before
     * it leaves the set.
     */
    private fun removeController(type: MediaSessionControllerType) {
        val removedControllers = mutableListOf<MediaSessionController>()
        controllerSet.forEach { controller ->
            if (controller.type == type) {
                controller.release()
                removedControllers.add(controller)
            }
        }
        controllerSet.removeAll(removedControllers)
    }

    /**
     * Every controller is assigned, so activating one type deactivates the other; a type with no
     * controller in the set leaves all of them inactive.
     */
    private fun setControllerActive(type: MediaSessionControllerType) {
        controllerSet.forEach { controller ->
            controller.isActive = controller.type == type
        }
    }

    /**
     * The adapter puts the overlay in the FEATURE layer of the player view and removes that layer
     * when the overlay asks for it.
     */
    private fun showFeatureOverlay(config: AVVConfig) {
        FeatureOverlayCreator(
            config,
            overlays.features,
            object : FeatureOverlayCreator.Adapter {
                override fun getParentView(): ViewGroup = playerView

                override fun onFeatureOverlayViewCreated(view: View) {
                    playerView.addLayer(OverlayType.FEATURE, view)
                }

                override fun onRemoveFeatureView() {
                    playerView.removeLayer(OverlayType.FEATURE)
                }
            }
        ).create(config.casting.featureType)
    }

    /**
     * The view comes from the remoteDeviceInfo overlay delegate and is shown in the
     * REMOTE_DEVICE_INFO layer, which both cast disconnect and release remove.
     */
    private fun showRemoteDeviceInfoOverlay(castDeviceName: String) {
        playerView.addLayer(
            OverlayType.REMOTE_DEVICE_INFO,
            overlays.remoteDeviceInfo.onCreateRemoteDeviceInfoView(playerView, castDeviceName)
        )
    }

    override fun attachManifestObserver(observer: AVVManifestObserver) {
        manifestObservers.add(observer)
    }

    override fun attachMediaProgressObserver(observer: AVVMediaProgressObserver) {
        mediaProgressObservers.add(observer)
    }

    override fun attachTrackObserver(observer: AVVTrackObserver) {
        trackObservers.add(observer)
    }

    /**
     * Order matters: state goes to CREATING, config and token use case are stored for later cast
     * events, the cast listener is registered, and only after mediaPlaybackData is set is the
     * ExoPlayer controller prepared, so a local controller exists even when casting starts right
     * away.
     */
    internal fun create(config: AVVConfig, mediaUrl: String, getTokenHeaderUseCase: GetTokenHeaderUseCase) {
        stateObservable.changeState(MediaSessionState.CREATING)
        this.config = config
        this.getTokenHeaderUseCase = getTokenHeaderUseCase
        AVVCastConnection.instance.addCastConnectionListener(this)
        val data = createPlaybackData(config, mediaUrl)
        mediaPlaybackData = data
        createExoPlayerMediaController(
            data,
            config,
            object : MediaSessionControllerPreparedListener {

                // The state goes to INITIALIZED on every path, and the Chromecast branch is taken
                // only when a cast session is already connected and checkChromecastAccess passes.
                override fun onMediaSessionControllerPrepared(controller: MediaSessionController) {
                    controllerSet.add(controller)
                    stateObservable.changeState(MediaSessionState.INITIALIZED)
                    if (AVVCastConnection.instance.isCastConnected() && checkChromecastAccess(config)) {
                        showRemoteDeviceInfoOverlay(AVVCastConnection.instance.castDeviceName)
                        createAndPrepareChromecastController(config, mediaPlaybackData!!, false, getTokenHeaderUseCase)
                    } else {
                        setExoplayerActive()
                    }
                }

                // When the activity is paused, onActivityPaused forwards a pause to the newly
                // active ExoPlayer controller instead of starting playback.
                private fun setExoplayerActive() {
                    setControllerActive(MediaSessionControllerType.EXOPLAYER)
                    stateObservable.changeState(MediaSessionState.PREPARED)
                    if (isActivityPaused) onActivityPaused() else play()
                }
            },
            getTokenHeaderUseCase
        )
    }

    override fun detachManifestObserver(observer: AVVManifestObserver) {
        manifestObservers.remove(observer)
    }

    override fun detachMediaProgressObserver(observer: AVVMediaProgressObserver) {
        mediaProgressObservers.remove(observer)
    }

    override fun detachTrackObserver(observer: AVVTrackObserver) {
        trackObservers.remove(observer)
    }

    /**
     * Hands the manifest straight to the manifest observers.
     */
    override fun experimentalOnManifestLoaded(manifest: Any?) {
        notifyManifestLoaded(manifest)
    }

    override fun fastForward(ms: Long) {
        getActiveController()?.fastForward(ms)
    }

    /**
     * Reports false when no controller is active.
     */
    override fun isPlaying(): Boolean {
        return getActiveController()?.isPlaying() ?: false
    }

    override fun notifyManifestLoaded(manifest: Any?) {
        manifestObservers.forEach { it.onManifestLoaded(manifest) }
    }

    override fun notifyMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        streamType: AVVStreamType,
        restorePosition: PlayPosition
    ) {
        mediaProgressObservers.forEach {
            it.onMediaProgressChanged(
                progressMs,
                bufferProgressMs,
                durationMs,
                unixTimeStampMs,
                streamType,
                restorePosition
            )
        }
    }

    override fun notifyTracksChanged(tracks: AVVTracks) {
        trackObservers.forEach { it.onTracksChanged(tracks) }
    }

    /**
     * The lifecycle callbacks go only to the active controller, but the paused flag is updated
     * even when none is active.
     */
    override fun onActivityDestroyed() {
        getActiveController()?.onActivityDestroyed()
    }

    override fun onActivityPaused() {
        isActivityPaused = true
        getActiveController()?.onActivityPaused()
    }

    override fun onActivityResumed() {
        isActivityPaused = false
        getActiveController()?.onActivityResumed()
    }

    /**
     * Ignored until an ExoPlayer controller is in the set, which means create's preparation has
     * finished; local playback is paused before the cast controller is prepared as a switch.
     */
    override fun onCastApplicationConnected(session: CastSession, castDeviceName: String) {
        if (controllerSet.none { c -> c.type == MediaSessionControllerType.EXOPLAYER }) return
        config?.let {
            if (checkChromecastAccess(it)) {
                showRemoteDeviceInfoOverlay(castDeviceName)
                pause()
                mediaPlaybackData?.let { data ->
                    stateObservable.changeState(MediaSessionState.SWITCHING_TO_CAST)
                    createAndPrepareChromecastController(it, data, true, getTokenHeaderUseCase)
                }
            }
        }
    }

    /**
     * pause reaches the still-active cast controller before it is removed; then ExoPlayer is
     * reactivated, seeks to the restorePosition last recorded from cast progress, and resumes only
     * if the activity is not paused. Without playback data no controller stays active.
     */
    override fun onCastApplicationDisconnected(castSession: CastSession) {
        stateObservable.changeState(MediaSessionState.SWITCHING_TO_LOCAL)
        playerView.removeLayer(OverlayType.REMOTE_DEVICE_INFO)
        pause()
        removeController(MediaSessionControllerType.CHROMECAST)
        mediaPlaybackData?.let {
            setControllerActive(MediaSessionControllerType.EXOPLAYER)
            stateObservable.changeState(MediaSessionState.PREPARED)
            seekToPlayPosition(it.restorePosition)
            if (!isActivityPaused) play()
        }
    }

    /**
     * State from an inactive controller is dropped, so the controller in the background cannot
     * overwrite the session state.
     */
    override fun onControllerStateChange(fromController: MediaSessionController, state: AVVPlayerState) {
        if (fromController.isActive) {
            stateObservable.changeState(state)
        }
    }

    /**
     * A mismatch between the configured stream type and the reported isLive only logs a warning;
     * the reported value is what decides the restore position below.
     */
    override fun onMediaSessionControllerProgressChanged(
        fromController: MediaSessionController,
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        isLive: Boolean
    ) {
        val config = this.config
        if (config != null) {
            val playerStreamType = config.streamMetaData.streamType
            val streamType = if (isLive) AVVStreamType.LIVE else AVVStreamType.VOD

            if (playerStreamType != streamType) {
                AVVLog.w(
                    "AVVMediaSession",
                    "Your config states that this is a ${playerStreamType.name}" +
                        " stream, but the stream says that's a lie."
                )
            }
        }

        // Only the active controller's progress is stored; for example, a live report with
        // unixTimeStampMs 5000 stores restorePosition unix(5000), and observers receive the values
        // read back from the playback data.
        if (fromController.isActive) {
            mediaPlaybackData?.let { data ->
                val streamType = if (isLive) AVVStreamType.LIVE else AVVStreamType.VOD
                val restorePosition = buildRestorePosition(
                    type = streamType,
                    positionMs = progressMs,
                    unixTimeStampMs = unixTimeStampMs
                )
                data.setProgressData(
                    fromController.type,
                    progressMs,
                    bufferProgressMs,
                    durationMs,
                    unixTimeStampMs,
                    restorePosition
                )
                notifyMediaProgressChanged(
                    data.progressMs,
                    data.bufferProgressMs,
                    data.durationMs,
                    data.unixTimeStampMs,
                    streamType = streamType,
                    restorePosition = restorePosition
                )
            }
        }
    }

    override fun onTracksChanged(availableTracks: AVVTracks) {
        notifyTracksChanged(availableTracks)
    }

    override fun pause() {
        getActiveController()?.pause()
    }

    override fun play() {
        getActiveController()?.play()
    }

    /**
     * Releases and clears every controller, unregisters from cast events and sets RELEASED; the
     * observer lists are left as they are.
     */
    override fun release() {
        controllerSet.forEach { it.release() }
        controllerSet.clear()
        AVVCastConnection.instance.removeCastConnectionListener(this)
        playerView.removeLayer(OverlayType.REMOTE_DEVICE_INFO)
        stateObservable.changeState(MediaSessionState.RELEASED)
    }

    /**
     * Like the commands below it, replay does nothing when no controller is active.
     */
    override fun replay() {
        getActiveController()?.replay()
    }

    override fun rewind(ms: Long) {
        getActiveController()?.rewind(ms)
    }

    /**
     * seekTo, seekToPercentage and seekToUnixTimeStamp pass their values to the active controller
     * unchanged; any range handling is left to it.
     */
    override fun seekTo(positionMs: Long) {
        getActiveController()?.seekTo(positionMs)
    }

    override fun seekToLive() {
        getActiveController()?.seekToLive()
    }

    override fun seekToPercentage(percentage: Double) {
        getActiveController()?.seekToPercentage(percentage)
    }

    /**
     * Cast disconnect also uses this to restore the position on the local controller.
     */
    override fun seekToPlayPosition(playPosition: PlayPosition) {
        getActiveController()?.seekToPlayPosition(playPosition)
    }

    override fun seekToUnixTimeStamp(unixTimeStampMs: Long) {
        getActiveController()?.seekToUnixTimeStamp(unixTimeStampMs)
    }

    /**
     * Track switches go only to the active controller, so a track selected while casting is not
     * applied to the inactive ExoPlayer controller.
     */
    override fun switchAudio(languageTrack: AVVAudioTrack) {
        getActiveController()?.switchAudio(languageTrack)
    }

    override fun switchSubtitle(languageTrack: AVVSubtitleTrack) {
        getActiveController()?.switchSubtitle(languageTrack)
    }

    override fun switchVideoQuality(bitrateTrack: AVVBitrateTrack) {
        getActiveController()?.switchVideoQuality(bitrateTrack)
    }
}
