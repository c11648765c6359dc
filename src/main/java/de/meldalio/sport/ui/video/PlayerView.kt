/*
 * Hosts a video player for an event page inside a FrameLayout. It builds the player with custom
 * overlays, settings, a stream URL provider and an analytics delegate, registers observers, and
 * starts the current video as soon as the view is constructed. A single state observer turns
 * player states into event page callbacks: fullscreen and inline changes, loading indicators,
 * rating checks and error handling. Error handling either retries through the restore handle on
 * the other stream type, restarts the video, or reports a fallback. The error codes, restore
 * handle and reconnect flag it stores are read later by the PLAYING branch and by
 * startRestoringPlayerOrStartSameVideo.
 */
package de.meldalio.sport.ui.video

import ag.obraria.avvplayer.player.AVVPlayer
import ag.obraria.avvplayer.player.AVVPlayerBuilder
import ag.obraria.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.obraria.avvplayer.player.controls.ui.PlayPauseButtonImageView
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.error.AVVRestorePlayer
import ag.obraria.avvplayer.player.manifest.AVVManifestObserver
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.modes.PlayerMode
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.states.InitState
import ag.obraria.avvplayer.player.states.StateError
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.getApp
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.setStandardOrientation
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.ui.utils.getCms
import de.meldalio.sport.presentation.ui.utils.getConfigIsRatingEnabled
import de.meldalio.sport.presentation.ui.utils.getConfigUseHeartbeat
import de.meldalio.sport.presentation.ui.utils.getConfigUseMultiDrm
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.ui.util.NetworkUtils
import de.meldalio.sport.ui.util.RatingHelper
import de.meldalio.sport.ui.video.analytics.YouboraAnalytics
import de.meldalio.sport.ui.video.marvin.CustomPlayerSettings
import de.meldalio.sport.ui.video.marvin.callback.LiveVideoFromStartCallback
import de.meldalio.sport.ui.video.marvin.chromecast.ConfigToCastMetaDataMapping
import de.meldalio.sport.ui.video.marvin.config.TKSRemotePlayerSettings
import de.meldalio.sport.ui.video.marvin.config.TKSVideoConfiguration
import de.meldalio.sport.ui.video.marvin.controls.MagentaControlsOverlay
import de.meldalio.sport.ui.video.marvin.preview.PreviewOverlay
import de.meldalio.sport.ui.video.marvin.resumevideo.VideoFromStartOverlay
import de.meldalio.sport.ui.video.marvin.setup
import de.meldalio.sport.ui.video.marvin.streamurlprovider.CdnSwitch
import de.meldalio.sport.ui.video.marvin.streamurlprovider.TelekomCDNStreamUrlProvider
import de.meldalio.sport.visibility

import org.joda.time.DateTime

import timber.log.Timber

/**
 * The constructor runs init, which does the full setup, so creating this view starts playback. It
 * is passed as the LiveVideoFromStartCallback to VideoFromStartOverlay and to
 * TKSVideoConfiguration. startInFullscreen decides whether sensor orientation is subscribed and is
 * handed to the controls overlay.
 */
@SuppressLint("ViewConstructor")
@Suppress("TooManyFunctions")
class PlayerView(
    val activity: MainActivity,
    var video: Video,
    var target: String?,
    val tracking: Tracking?,
    val focusHelper: EventPageFocusHelper,
    val eventPageCallback: IEventPageCallback,
    val eventPageViewModel: EventPageViewModel,
    private var startInFullscreen: Boolean
) : FrameLayout(activity, null, 0), LiveVideoFromStartCallback {

    /**
     * Set in init from the inflated layout. It is made invisible on most online errors and on
     * offline source, stream access or config errors, and made visible again in setupVideo and on
     * each normal PLAYING.
     */
    var playerContainer: FrameLayout
    /**
     * Both overlays are created in setupVideo before buildPlayer, which hands them to the builder.
     * Because init calls setupVideo, they are always set once construction finishes.
     */
    lateinit var magentaDebugOverlay: MagentaDebugOverlay
    lateinit var magentaControlsOverlay: MagentaControlsOverlay
    private var liveVideoFromStartBackground: FrameLayout
    /**
     * Recreated on every setupVideo, so after startSameVideo the new instance replaces the old
     * one, and trackStop acts on the current one.
     */
    lateinit var videoTracking: VideoTracking
    /**
     * Stays null unless rating is enabled in the config. Every use goes through ?., so with rating
     * disabled no rating check runs and tryToOpenRating is never set.
     */
    var ratingHelper: RatingHelper? = null
    /**
     * Replaced by buildPlayer on each setupVideo. startSameVideo destroys the old instance first.
     */
    var player: AVVPlayer? = null
    private var trackingData: Map<String, String> = emptyMap()
    /**
     * Taken from the most recent StateError and used to retry the stream, either in the
     * source-error branch or from startRestoringPlayerOrStartSameVideo.
     */
    private var restorePlayer: AVVRestorePlayer? = null
    /**
     * Three states. Null means no live-from-start selection has been recorded. onUserSelection
     * sets it once, and onToggleLiveVideoFromStartBackground clears it when the statistics toggle
     * is on.
     */
    private var showLiveStreamStatistics: Boolean? = null
    /**
     * Set from outside this class. The next PLAYING state resets the error counters and seeks
     * on-demand video to its last position. If the next state is a StateError while online, the
     * video is started again instead.
     */
    var afterConnectionIsReconnected = false
    /**
     * 0 means no error has been recorded. StateError overwrites both codes, and only a PLAYING
     * after a reconnect resets errorCode.
     */
    var errorCode: Int = 0
    var externalErrorCode: Int = 0
    /**
     * Counts consecutive source errors for the retry limit. Every PLAYING resets it to 0.
     */
    var sourceErrorCount: Int = 0
    /**
     * -1 means no video has reached PLAYING yet. It limits the DRM pixel to one per videoId and
     * blocks rating checks on RELEASED before any playback.
     */
    private var lastVideo = -1
    /**
     * Allows at most one rating check between two successful starts. It is reset on a normal
     * PLAYING.
     */
    private var tryToOpenRating = false
    /**
     * Holds the last playback position reported by the progress observer. It is passed to the
     * connection-lost dialog.
     */
    private var videoDisconnectedAt: Long = 0
    /**
     * Switches between Main and Backup on each source error. The restore handle then gets this
     * type before it retries.
     */
    private var currentAVVStreamType: AVVStreamUrlProviderResult.Type =
        AVVStreamUrlProviderResult.Type.Main

    /**
     * Lazy, so getApp() is first called when buildPlayer reads the player settings, not when the
     * field is created.
     */
    private val videoPrefs by lazy { activity.getApp().videoSharedPrefs }
    private val remotePlayerSettings = TKSRemotePlayerSettings(activity)
    /**
     * Kept as a field because onUserSelection changes allowSeekToLive on the same instance the
     * builder received.
     */
    private val customAdvertisementOverlay = CustomAdvertisementOverlay()

    /**
     * Only records the current position. The other progress values are ignored.
     */
    private val avvMediaProgressObserver = object : AVVMediaProgressObserver {
        override fun onMediaProgressChanged(
            position: Long,
            duration: Long,
            bufferedPosition: Long,
            bufferedDuration: Long,
            streamType: AVVStreamType,
            restorePosition: PlayPosition
        ) {
            videoDisconnectedAt = position
        }
    }
    /**
     * With a non-null manifest it only logs. A null manifest destroys the player, and nothing here
     * rebuilds it.
     */
    private val avvManifestObserver: AVVManifestObserver = object : AVVManifestObserver {
        override fun onManifestLoaded(manifest: Any?) {
            if (manifest != null) {
                Timber.d("PlayerView", manifest::class.java.simpleName + " loaded")
            } else {
                // destroy of avv player if no manifests available
                Timber.d("PlayerView", "Manifest is null --> destroying player")
                player?.destroy()
            }
        }
    }

    /**
     * The views must be found before setupVideo, because setupVideo writes playerContainer and
     * hands it to the builder.
     */
    init {
        // attachToRoot is true, so the layout is added to this view and the returned root is this
        // view itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.player_view_layout, this, true)

        playerContainer = view.findViewById(R.id.playerContainer)
        liveVideoFromStartBackground = view.findViewById(R.id.liveVideoFromStartBackground)

        // Sensor orientation is only subscribed when the player starts inline.
        if (!startInFullscreen) {
            eventPageCallback.onVideoPlayerSubscribeForSensorOrientation()
        }

        if (context.getConfigIsRatingEnabled()) {
            ratingHelper = RatingHelper(context)
        }

        setupVideo()
    }

    /**
     * Called only from setupVideo, after both overlays exist. Each call creates new preview,
     * resume and cast-mapping objects, and the error overlay is explicitly set to null.
     */
    private fun buildPlayer() {
        player = AVVPlayerBuilder(context)
            .setFullscreenLayoutChangesDelegate(PlayerViewBuildPlayerDelegate())
            .addStreamUrlProvider("TelekomCDN",
                TelekomCDNStreamUrlProvider::class.java)
            .setControlOverlay(magentaControlsOverlay)
            .setAnalyticsHandlers(getTKSAnalyticsList().toMutableList())
            .setPlayerContainer(playerContainer)
            .setCustomErrorOverlay(null)
            .setCustomPreviewOverlay(PreviewOverlay(eventPageViewModel.actionUseCase))
            .setCustomResumeOverlay(VideoFromStartOverlay(this))
            .setPlayerSettings(getCustomPlayerSettings())
            .setCustomAdvertisementOverlay(customAdvertisementOverlay)
            .setCustomDebugOverlay(magentaDebugOverlay)
            .setConfigToCastMetaDataMapping(ConfigToCastMetaDataMapping().apply { setTarget(target, video.videoId.toString()) })
            .build()
    }

    /**
     * The uid falls back to "NA" when getAnID() is blank, so "   " becomes "NA". The session id
     * and a fixed app name are always sent.
     */
    private fun createCustomQueryParameters(): Map<String, String> {
        return mapOf(
            "uid" to (AuthApiSettings.getAnID().takeIf { !it.isBlank() } ?: "NA"),
            "sid" to MiscSettings.sessionId,
            "app" to "AndroidMobile"
        )
    }

    /**
     * The live flag is read from the video current at build time.
     */
    private fun getCustomPlayerSettings(): CustomPlayerSettings {
        val isLive = video.isLiveStream
        val queryParameters = createCustomQueryParameters()
        return CustomPlayerSettings(queryParameters, isLive, videoPrefs)
    }

    /**
     * While in picture-in-picture the pause is skipped unless force is true, so playback continues
     * in the PiP window.
     */
    fun pausePlayer(force: Boolean = false) {
        if (!eventPageCallback.isInPipMode() || force) {
            player?.onActivityPause()
        }
    }

    fun resumePlayer(force: Boolean = false) {
        if (!eventPageCallback.isInPipMode() || force) {
            player?.onActivityResume()
        }
    }

    /**
     * One observer that dispatches on the type of each state. It is registered last in setupVideo,
     * after the tracking and overlay observers.
     */
    private fun setPlayerStateObserver() {
        player?.addStateObserver(object : AVVStateObserver {
            override fun onStateChanged(state: AVVPlayerState) {
                when {
                    // Reaching InitState allows picture-in-picture and hides the fullscreen
                    // loader.
                    state is InitState -> {
                        eventPageCallback.toggleAllowPipMode(true)
                        showFullscreenLoadingIndicator(false)
                    }
                    state is PlayerMode -> when (state) {
                        PlayerMode.PRESENTATION -> eventPageCallback.onEnterFullscreen()
                        PlayerMode.INLINE -> eventPageCallback.onVideoPlayerExitFullscreenLayoutParamsChanged()
                    }
                    state is MediaSessionState -> {
                        when (state) {
                            // A rating check on release only runs after at least one video has
                            // played and no check has happened since the last start.
                            MediaSessionState.RELEASED -> {
                                if (!tryToOpenRating && lastVideo != -1) {
                                    ratingHelper?.let {
                                        // If ratingHelper is null, let is skipped and
                                        // tryToOpenRating stays false.
                                        it.checkNumberOfWatchedVideos(video.isLiveStream, DateTime.now().millis)
                                        tryToOpenRating = true
                                    }
                                }
                            }
                            else -> {
                                // Nothing to do
                            }
                        }
                    }
                    state is MediaPlaybackState -> {
                        when (state) {
                            MediaPlaybackState.ENDED -> {
                                // Checked on the end of playback only when the network helper has
                                // no offline timestamp.
                                if (!tryToOpenRating && activity.networkCheckerHelper.offlineTimeStamp == null) {
                                    ratingHelper?.let {
                                        it.checkNumberOfWatchedVideos(video.isLiveStream, DateTime.now().millis)
                                        tryToOpenRating = true
                                    }
                                }
                            }
                            MediaPlaybackState.PLAYING -> {
                                // The first PLAYING after a reconnect only resets the error state.
                                // On-demand video seeks to the position the event page kept, and
                                // live streams are left where they resume.
                                if (afterConnectionIsReconnected) {
                                    errorCode = 0
                                    sourceErrorCount = 0
                                    if (!video.isLiveStream) {
                                        player?.controlMedia()?.seekTo(eventPageCallback.getLastVideoPosition())
                                    }
                                    afterConnectionIsReconnected = false
                                } else {
                                    // On a normal start, error and loading views are cleared,
                                    // minimizing is unlocked only when inline, and the
                                    // live-from-start background is hidden.
                                    eventPageCallback.onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(false)
                                    eventPageCallback.onVideoPlayerCloseErrorVideoLayout()
                                    eventPageCallback.onVideoPlayerMinimizableLockStateChanged(!eventPageCallback.isFullscreen())
                                    eventPageCallback.pipUpdatePlayPauseButton()
                                    magentaControlsOverlay.togglePlayerButtonVisibility(true)
                                    sourceErrorCount = 0
                                    onToggleLiveVideoFromStartBackground(false)
                                    playerContainer.visibility = View.VISIBLE
                                    // Runs once per videoId. For example, with lastVideo -1 and
                                    // videoId 42, the pixel is sent if the CDN switch allows it
                                    // and lastVideo becomes 42; later PLAYING states after a pause
                                    // skip this block.
                                    if (lastVideo != video.videoId) {
                                        val switch = CdnSwitch(videoPrefs)
                                        if (switch.useTelekomCDNProvider(video.isLiveStream)) {
                                            // When the user is logged out, an empty string is sent
                                            // instead of a token.
                                            videoTracking.trackDrmPixel(video.videoId, if (AuthApiSettings.isUserLoggedIn()) AuthApiSettings.getObrariaToken() else "")
                                        }
                                        lastVideo = video.videoId
                                    }
                                    // reset after success start of video
                                    tryToOpenRating = false
                                }
                            }
                            // Keeps the PiP play/pause button in sync when playback pauses.
                            MediaPlaybackState.PAUSED -> eventPageCallback.pipUpdatePlayPauseButton()
                            else -> {
                                // Nothing to do
                            }
                        }
                    }
                    // The codes and restore handle are saved before any branch runs, so
                    // startRestoringPlayerOrStartSameVideo can act on this error later.
                    state is StateError -> {
                        eventPageCallback.toggleAllowPipMode(false)
                        eventPageCallback.onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(true)
                        errorCode = state.error.internalErrorCode
                        externalErrorCode = state.error.externalErrorCode
                        restorePlayer = state.restorePlayer
                        // The online branch. The offline branch further down handles the same
                        // error types differently.
                        if (!activity.noInternetConnectionForEventPage) {
                            // After a reconnect, the video is set up again with the existing
                            // player and no error UI is shown.
                            if (afterConnectionIsReconnected) {
                                startVideo(video)
                                afterConnectionIsReconnected = false
                            } else {
                                eventPageCallback.onVideoPlayerMinimizableLockStateChanged(false)
                                playerContainer.visibility = View.INVISIBLE
                                // A config load error opens the connection-lost dialog at the last
                                // known position.
                                if (errorCode == AVVError.Type.ConfigLoadError.errorCode) {
                                    eventPageCallback.onVideoPlayerConnectionLostDialogFragmentCall(videoDisconnectedAt)
                                } else if (errorCode == AVVError.Type.ExoplayerError.errorCode &&
                                    externalErrorCode == AVVError.ExternalType.ExoPlayerSourceError.errorCode) {
                                    // This branch already requires errorCode to equal the
                                    // Exoplayer error type's code, so this check only holds when
                                    // that code is 601.
                                    if (errorCode == 601) {
                                        eventPageCallback.onVideoPlayerFallbackStateChanged(state.error.internalErrorCode, "", target, context.getString(R.string.player_error_601))
                                    } else if (state.error.message.orEmpty().contains("Unable to connect")) {
                                        eventPageCallback.onVideoPlayerConnectionLostDialogFragmentCall(state, videoDisconnectedAt, target)
                                    } else {
                                        // Any other source error switches the stream type and
                                        // retries. For example, error 1 goes Main to Backup and
                                        // restores, error 2 goes Backup to Main and restores, and
                                        // error 3 reports a fallback with the external code.
                                        sourceErrorCount++
                                        currentAVVStreamType = if (currentAVVStreamType == AVVStreamUrlProviderResult.Type.Main) {
                                            AVVStreamUrlProviderResult.Type.Backup
                                        } else {
                                            AVVStreamUrlProviderResult.Type.Main
                                        }
                                        restorePlayer?.streamType = currentAVVStreamType
                                        if (sourceErrorCount <= 2) {
                                            restorePlayer?.restore()
                                        } else {
                                            eventPageCallback.onVideoPlayerFallbackStateChanged(state.error.externalErrorCode, "", target, state.error.message)
                                        }
                                    }
                                } else if (errorCode == 501 && state.error.externalErrorCode == -1) {
                                    // This case reports the fixed code 2 together with the long
                                    // heartbeat error text.
                                    eventPageCallback.onVideoPlayerFallbackStateChanged(2, "", target, context.getString(R.string.player_heartbeat_error_long))
                                } else if (errorCode != AVVError.Type.UnknownError.errorCode) {
                                    // Other errors report a fallback with the player's message,
                                    // but UnknownError is skipped. Either way the minimize lock
                                    // and the hidden container set above still apply.
                                    eventPageCallback.onVideoPlayerFallbackStateChanged(state.error.externalErrorCode, "", target, state.error.message)
                                }
                            }
                        } else {
                            // While offline, fullscreen is left and a minimized player is
                            // maximized before the error is shown.
                            if (isFullscreen()) {
                                exitFullscreen()
                            }
                            if (eventPageCallback.isPlayerMinimized()) {
                                eventPageCallback.onVideoPlayerMaximizeVideo()
                            }
                            // && binds tighter than ||, so this reads as (Exoplayer and source
                            // error) or stream access error or config load error.
                            if (errorCode == AVVError.Type.ExoplayerError.errorCode &&
                                externalErrorCode == AVVError.ExternalType.ExoPlayerSourceError.errorCode ||
                                errorCode == AVVError.Type.StreamAccessLoadError.errorCode ||
                                errorCode == AVVError.Type.ConfigLoadError.errorCode) {

                                playerContainer.visibility = View.INVISIBLE
                                eventPageCallback.onVideoPlayerConnectionLostDialogFragmentCall(videoDisconnectedAt)
                            } else if (errorCode == AVVError.Type.HeartbeatIOError.errorCode) {
                                // Other error types while offline only get the steps above.
                                eventPageCallback.onVideoPlayerFallbackStateChanged(state.error.externalErrorCode, "", target, state.error.message)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * The order matters: tracking and overlays, then the player, then observers, then startVideo,
     * so observers are in place before the first state arrives.
     */
    private fun setupVideo() {
        playerContainer.visibility = View.VISIBLE
        // A null tracking, or tracking without data, becomes an empty map.
        trackingData = tracking?.data ?: emptyMap()
        videoTracking = VideoTracking(context, trackingData, video.isLiveStream)
        magentaDebugOverlay = MagentaDebugOverlay(
            video.videoId,
            video.isLiveStream,
            eventPageCallback,
            eventPageViewModel.focusHelper
        )

        magentaControlsOverlay = MagentaControlsOverlay(startInFullscreen, context,
            focusHelper, eventPageCallback, eventPageViewModel,
            magentaDebugOverlay.viewModel) {
            toggleDebugOverlayVisibility()
        }

        buildPlayer()

        // When the debug view model is null, no debug track or progress observers are added.
        magentaDebugOverlay.viewModel?.let {
            player?.run {
                addTrackObserver(it.avvTrackObserver)
                addMediaProgressObserver(it.avvMediaProgressObserver)
            }
        }

        player?.run {
            addStateObserver(videoTracking)
            addPlayerControlsObserver(videoTracking)
            addMediaProgressObserver(videoTracking)
            addMediaProgressObserver(videoTracking)
            addManifestObserver(avvManifestObserver)
            addMediaProgressObserver(avvMediaProgressObserver)
            addStateObserver(magentaControlsOverlay)
            // Links the minimized play button as an external play/pause control.
            bindExternalPlayerControlButton(getPlayPauseButtonImageView())
        }

        setPlayerStateObserver()

        startVideo(video)
    }

    /**
     * Rebuilds everything: new overlays, new tracking and a new player. Observers on the destroyed
     * player are not carried over.
     */
    private fun startSameVideo() {
        player?.destroy()
        setupVideo()
    }

    /**
     * Reuses the existing player and only sets up a new configuration. It is used for reloads,
     * video changes and restarts after a reconnect.
     */
    private fun startVideo(video: Video) {
        eventPageCallback.onVideoPlayerCloseErrorVideoLayout()
        eventPageCallback.onVideoPlayerScreenLockStateChanged(true)
        // Wi-Fi is detected by comparing the connection type string with "wifi".
        val connectionInfo = NetworkUtils().getConnectionType(context, false)
        val isNetworkWifi = connectionInfo == "wifi"
        // If there is no CMS config, the endpoint falls back to an empty string.
        val cmsEndpoint = activity.getCms()?.endpoint_web ?: ""
        val configuration = TKSVideoConfiguration(
            remotePlayerSettings,
            videoPrefs,
            this,
            cmsEndpoint,
            video.videoId,
            video.isLiveStream,
            isNetworkWifi,
            context.getConfigUseMultiDrm(),
            context.getConfigUseHeartbeat())

        player?.setup(
            configuration,
            true,
            AuthApiSettings.getObrariaToken()
        )
    }

    private fun toggleDebugOverlayVisibility() {
        magentaDebugOverlay.viewModel?.toggleDebugOverlayVisibility()
    }

    /**
     * Destroys the current video
     */
    fun destroyVideo(resetOrientation: Boolean) {
        // The standard orientation is applied only when resetOrientation is false. Tracking stops
        // after the player is destroyed.
        player?.destroy(true)
        if (!resetOrientation) {
            activity.setStandardOrientation()
        }
        videoTracking.trackStop()
    }

    /**
     * The layout callback runs before leaving presentation mode. The INLINE state the player then
     * reports fires the same callback again.
     */
    fun exitFullscreen() {
        eventPageCallback.onVideoPlayerExitFullscreenLayoutParamsChanged()
        player?.controlMode()?.exitPresentationMode()
    }

    /**
     * Builds a new wrapper around the event page's minimized play button each time it is called.
     */
    internal fun getPlayPauseButtonImageView(): PlayPauseButtonImageView =
        PlayPauseButtonImageView(eventPageCallback.getMinimizedPlayButton(), R.drawable.ic_magenta_play, R.drawable.ic_magenta_pause, null)

    /**
     * When there is no bottom sheet, both values equal the view height, for example 600 and 600.
     */
    fun getRelativeVideosCoordinates(): HashMap<String, Float> {
        val bottomSheetView = magentaControlsOverlay.relatedVideosBSView
        return hashMapOf(
            "bottomSheetTop" to (bottomSheetView?.y ?: this.height.toFloat()),
            "bottomSheetBottom" to this.height.toFloat())
    }

    /**
     * The list holds exactly one analytics delegate, built on the activity's network helper.
     */
    fun getTKSAnalyticsList(): List<AVVAnalyticsDelegate> = mutableListOf<AVVAnalyticsDelegate>().apply {
        add(YouboraAnalytics(activity.networkCheckerHelper))
    }

    /**
     * Live-from-start makes the controls invisible, and anything else makes them visible again.
     */
    fun hideControls(isLiveFromStart: Boolean) {
        player?.controlLayers()?.setPlayerControlVisibility(if (isLiveFromStart) View.INVISIBLE else View.VISIBLE)
    }

    fun hideRelatedVideosLane() {
        magentaControlsOverlay.hideRelatedVideosLane()
    }

    /**
     * Returns false when there is no player.
     */
    fun isFullscreen(): Boolean =
        player?.controlMode()?.currentMode == PlayerMode.PRESENTATION

    /**
     * let also runs on a null state, and null is never PLAYING, so a missing player gives false.
     */
    fun isPlayerPlaying(): Boolean =
        player?.currentStates()?.currentMediaPlaybackState.let {
            it == MediaPlaybackState.PLAYING
        }

    fun isPlayerPlayingOrPause(): Boolean =
        player?.currentStates()?.currentMediaPlaybackState.let {
            (it == MediaPlaybackState.PLAYING || it == MediaPlaybackState.PAUSED)
        }

    /**
     * Checks the media session for PREPARED, not the playback state.
     */
    fun isVideoPlaying(): Boolean =
        player?.currentStates()?.currentMediaSessionState == MediaSessionState.PREPARED

    /**
     * Sets up the current video again with the same player instance.
     */
    fun linkToReload() {
        startVideo(video)
    }

    /**
     * Forwards configuration changes to the player after the view has handled them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player?.onConfigurationChanged(newConfig)
    }

    /**
     * Tracking always stops, even when no switch happens. The switch only runs when the target
     * differs and isActive is false; a null isActive skips it.
     */
    fun onEventVideoChanged(video: Video, target: String?) {
        videoTracking.trackStop()
        if (this.target != target && video.isActive.value == false) {
            this.target = target
            context?.let {
                player?.controlMedia()?.pause()
                this.video = video
                eventPageCallback.onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(true)
                startVideo(this.video)
                magentaControlsOverlay.hideRelatedVideosLane()
                // Sensor orientation is only resubscribed when the new video starts inline.
                if (!isFullscreen()) {
                    eventPageCallback.onVideoPlayerSubscribeForSensorOrientation()
                }
            }
        }
    }

    /**
     * Minimizing is locked while the overlay shows. Hiding it on a live stream notifies results,
     * passing showResults for both arguments.
     */
    override fun onShowVideoFromStartOverlay(show: Boolean) {
        eventPageCallback.onVideoPlayerMinimizableLockStateChanged(!show)
        if (video.isLiveStream && !show) {
            activity.observerHelper.notifyShowResults(MiscSettings.showResults, MiscSettings.showResults)
        }
    }

    override fun onToggleLiveVideoFromStartBackground(show: Boolean) {
        liveVideoFromStartBackground.visibility = if (show) View.VISIBLE else View.GONE
        showLiveStreamStatistics?.let { isLive ->
            if (magentaControlsOverlay.toggleStatisticsVisibility) {
                showLiveStreamStatistics = null
            } else {
                activity.observerHelper.notifyShowResults(MiscSettings.showResults, isLive)
            }
        }
    }

    /**
     * Only the first selection is stored until it is cleared. Seeking to live is turned off on the
     * advertisement overlay.
     */
    override fun onUserSelection(liveFromStartIsLive: Boolean) {
        customAdvertisementOverlay.allowSeekToLive = false
        eventPageCallback.onVideoPlayerMinimizableLockStateChanged(true)
        if (showLiveStreamStatistics == null) {
            showLiveStreamStatistics = liveFromStartIsLive
        }
    }

    /**
     * Nothing happens if the overlay has no fullscreen loader.
     */
    fun showFullscreenLoadingIndicator(show: Boolean) {
        magentaControlsOverlay.fullscreenLoadingIndicator?.run {
            visibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Depends on the codes from the last StateError. A source error retries through the restore
     * handle, using the stream type set in the error handler. Any other code, including the
     * initial 0, rebuilds the player through startSameVideo.
     */
    fun startRestoringPlayerOrStartSameVideo() {
        if (errorCode == AVVError.Type.ExoplayerError.errorCode && externalErrorCode == AVVError.ExternalType.ExoPlayerSourceError.errorCode) {
            eventPageCallback.onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(true)
            restorePlayer?.restore()
        } else {
            startSameVideo()
        }
    }

}
