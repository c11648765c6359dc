/*
 * Combines an ExoPlayer holder, a layered player view, a media session, a mode manager and a set
 * of overlay delegates into one player that is driven by state changes. setup() stores the config
 * source and the token use case, then places the view in its container. Once the view is drawn,
 * the base layers are added, the licence is checked and the config is loaded off the main thread.
 * A validated config builds the control, subtitle and watermark layers and a preview flow. The
 * preview flow's finish callback fetches stream URLs, the resume view picks a start position, and
 * only then is the media session created. Every state change goes through stateObservable, which
 * PlayerCore also observes to toggle the loading layer, show the end screen or show the error
 * view.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCaseStub
import ag.obraria.avvplayer.authorization.TokenPurpose
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVConfigAdaptationCallback
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible
import ag.obraria.avvplayer.config.ConfigAdaptation
import ag.obraria.avvplayer.config.ConfigValidation
import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.obraria.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.obraria.avvplayer.player.analytics.AnalyticsCreator
import ag.obraria.avvplayer.player.chromecast.AVVConfigToCastMetaDataMappingDelegate
import ag.obraria.avvplayer.player.chromecast.AVVRemoteDeviceInfoDelegate
import ag.obraria.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.obraria.avvplayer.player.controls.AVVPlayerControlBinding
import ag.obraria.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.obraria.avvplayer.player.controls.ui.PlayerControlElement
import ag.obraria.avvplayer.player.customMessage.CustomUserMessages
import ag.obraria.avvplayer.player.debug.AVVDebugOverlayDelegate
import ag.obraria.avvplayer.player.drm.provider.DrmProviderFactory
import ag.obraria.avvplayer.player.endscreen.AVVEndScreenOverlayDelegate
import ag.obraria.avvplayer.player.endscreen.EndScreenFlow
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.error.AVVErrorOverlayDelegate
import ag.obraria.avvplayer.player.error.AVVRestorablePlayer
import ag.obraria.avvplayer.player.error.DefaultErrorTranslator
import ag.obraria.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.obraria.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.obraria.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.obraria.avvplayer.player.feature.FeatureOverlayCreator
import ag.obraria.avvplayer.player.licencing.LicencePrefs
import ag.obraria.avvplayer.player.loadingindicator.AVVLoadingIndicatorOverlayDelegate
import ag.obraria.avvplayer.player.manifest.AVVManifestObserver
import ag.obraria.avvplayer.player.mediasession.AVVMediaSession
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.modes.AVVFullscreenLayoutChangesDelegate
import ag.obraria.avvplayer.player.modes.AVVModeManager
import ag.obraria.avvplayer.player.modes.AVVModeManagerCustom
import ag.obraria.avvplayer.player.modes.AVVOrientationBehaviorDelegate
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.modes.ModeManager
import ag.obraria.avvplayer.player.modes.PlayerMode
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionTracker
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionType
import ag.obraria.avvplayer.player.preview.AVVPreviewOverlayDelegate
import ag.obraria.avvplayer.player.preview.PreviewFlow
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.resume.AVVResumeOverlayDelegate
import ag.obraria.avvplayer.player.resume.ResumeStreamPositionFlow
import ag.obraria.avvplayer.player.settings.AVVSettings
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObservable
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.states.CurrentStates
import ag.obraria.avvplayer.player.states.InitState
import ag.obraria.avvplayer.player.states.StateError
import ag.obraria.avvplayer.player.tracks.AVVTrackObserver
import ag.obraria.avvplayer.player.tracks.captions.SubtitleOverlayDelegate
import ag.obraria.avvplayer.player.ui.AVVPlayerView
import ag.obraria.avvplayer.player.ui.LayerControllable
import ag.obraria.avvplayer.player.ui.OverlayDelegates
import ag.obraria.avvplayer.player.ui.OverlayType
import ag.obraria.avvplayer.player.ui.PlayerViewLayoutObserver
import ag.obraria.avvplayer.player.ui.PxTpDpConverter
import ag.obraria.avvplayer.player.watermark.AVVWatermarkOverlayDelegate
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderFactory
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.streamurlproviding.StreamUrlAdaptation
import ag.obraria.avvplayer.util.AVVLog

import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Observes its own stateObservable, restores itself from the error view through
 * AVVRestorablePlayer, and learns the view size through PlayerViewLayoutObserver. Most constructor
 * delegates are only handed to collaborators or stored in overlays. errorOverlayDelegate may be
 * null, and then no error view is shown. fullscreenLayoutChangesDelegate may be null, and it
 * decides which mode manager is built.
 */
class PlayerCore(
    val context: Context,
    playerMode: PlayerMode,
    containerViewGroup: ViewGroup?,
    remoteDeviceInfoDelegate: AVVRemoteDeviceInfoDelegate,
    subtitleOverlayDelegate: SubtitleOverlayDelegate,
    controlOverlayDelegate: AVVControlOverlayDelegate,
    adOverlayDelegate: AVVAdvertisementOverlayDelegate,
    loadingIndicatorDelegate: AVVLoadingIndicatorOverlayDelegate,
    previewOverlayDelegate: AVVPreviewOverlayDelegate,
    resumeOverlayDelegate: AVVResumeOverlayDelegate,
    featureOverlayDelegate: AVVFeatureOverlayDelegate,
    endScreenOverlayDelegate: AVVEndScreenOverlayDelegate,
    errorOverlayDelegate: AVVErrorOverlayDelegate?,
    debugOverlayDelegate: AVVDebugOverlayDelegate,
    watermarkOverlay: AVVWatermarkOverlayDelegate,
    private val streamUrlProviderFactory: AVVStreamUrlProviderFactory,
    private val drmProviderFactory: DrmProviderFactory,
    configToCastMetaDataMappingDelegate: AVVConfigToCastMetaDataMappingDelegate,
    private val orientationBehaviorDelegate: AVVOrientationBehaviorDelegate,
    fullscreenLayoutChangesDelegate: AVVFullscreenLayoutChangesDelegate?,
    analyticsDelegates: List<AVVAnalyticsDelegate>,
    private val settings: AVVPlayerSettings
) : AVVPlayer(),
    AVVStateObserver, AVVRestorablePlayer, PlayerViewLayoutObserver {

    /**
     * Assigned only after the loaded config passes validation, and set back to null when
     * validation fails. While it is null, the end screen, preview, resume and restore paths do
     * nothing.
     */
    private var config: AVVConfig? = null
    /**
     * Kept so the end screen's onPlayStream can rerun setup() with the same adaptation callback.
     */
    private var configAdaptationCallback: AVVConfigAdaptationCallback? = null
    /**
     * Non-null while an end screen exists. onRemoveEndScreenView clears it, and activity pause and
     * resume are forwarded to it.
     */
    private var endScreenFlow: EndScreenFlow? = null
    /**
     * Any previous preview flow is disposed before a new one is made. onPreviewFinished sets this
     * back to null.
     */
    private var previewFlow: PreviewFlow? = null
    /**
     * Non-null from the creation of the resume view until a play position is chosen.
     */
    private var resumeStreamPositionFlow: ResumeStreamPositionFlow? = null
    /**
     * Holds the last stream URL result, already adapted to the config. restorePlayer reuses it
     * while isResultValid holds for the current time, and the resume callback reads it with !!.
     */
    private var streamUrlProviderResult: AVVStreamUrlProviderResult? = null
    /**
     * The source that loadConfig turns into an AVVConfig. It is replaced on every setup() call.
     */
    private var videoConfigConvertible: AVVPlayerConfigConvertible? = null
    /**
     * Collects the config-load and stream-URL subscriptions so that destroy() can stop their
     * callbacks from running on a torn-down player.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Fields are initialized in declaration order, so this and mediaSession must come before
     * playerControlBinding, whose also-block registers observers on both.
     */
    private val stateObservable: AVVStateObservable = AVVStateObservable(this, playerMode)
    private val playerHolder: AVVExoplayerHolder = AVVExoplayerHolder(context, settings)
    private val overlays: OverlayDelegates = OverlayDelegates().apply {
        remoteDeviceInfo = remoteDeviceInfoDelegate
        subtitles = subtitleOverlayDelegate
        controls = controlOverlayDelegate
        ads = adOverlayDelegate
        loadingIndicator = loadingIndicatorDelegate
        resume = resumeOverlayDelegate
        preview = previewOverlayDelegate
        features = featureOverlayDelegate
        endScreen = endScreenOverlayDelegate
        error = errorOverlayDelegate
        debug = debugOverlayDelegate
        watermark = watermarkOverlay
    }
    /**
     * Registers PlayerCore for layout callbacks, so onPlayerViewSizeKnown starts the load once the
     * view has a size.
     */
    private val playerView = AVVPlayerView(context).apply {
        layoutObservers.add(this@PlayerCore)
    }
    /**
     * Holds a stub until setup() supplies the real token use case. Stream URL composition and
     * media session creation both read whichever one is current.
     */
    private var getTokenHeaderUseCase: GetTokenHeaderUseCase = GetTokenHeaderUseCaseStub()
    /**
     * Main by default. Only restorePlayer changes it, and createMediaSession reads it to choose
     * which URL to play.
     */
    private var streamType: AVVStreamUrlProviderResult.Type = AVVStreamUrlProviderResult.Type.Main
    private val mediaSession: AVVMediaSession =
        AVVMediaSession(
            context, playerHolder, stateObservable,
            playerView, overlays, configToCastMetaDataMappingDelegate
        )
    /**
     * A non-null fullscreen layout delegate selects the custom mode manager. Otherwise the default
     * manager is used, and it gets the context and this player.
     */
    private val modeManager: ModeManager = if (fullscreenLayoutChangesDelegate != null)
        AVVModeManagerCustom(
            playerMode, containerViewGroup, playerView, stateObservable,
            mediaSession, fullscreenLayoutChangesDelegate
        )
    else
        AVVModeManager(
            context, playerMode, containerViewGroup, playerView,
            stateObservable, mediaSession, this
        )
    /**
     * Registered as a state, progress and track observer while the field itself is being
     * initialized. Because of this, stateObservable and mediaSession have to be declared above it.
     */
    private val playerControlBinding: AVVPlayerControlBinding =
        AVVPlayerControlBinding(context, mediaSession, modeManager).also {
            addStateObserver(it)
            addMediaProgressObserver(it.progressPresentation)
            addTrackObserver(it)
        }
    /**
     * Elements collected by bindExternalPlayerControlButton. They are bound in
     * createControlOverlay on each config load, and destroy() detaches them.
     */
    private val externalControlElements: MutableList<PlayerControlElement<*, *>> = ArrayList()
    private val analyticsCreator: AnalyticsCreator = AnalyticsCreator(analyticsDelegates)
    /**
     * Registered as a state observer in init. loadConfig sets its media id and enabled flag from
     * the config.
     */
    private val playPositionTracker: PlayPositionTracker =
        PlayPositionTracker(context, mediaSession)

    /**
     * Both observers added here are removed by hand in destroy() before the final PLAYER_DESTROYED
     * state is sent.
     */
    init {
        addStateObserver(this)
        addStateObserver(playPositionTracker)
    }

    /**
     * Rewrites the result in place and returns the same object. If a Main URL is present, it is
     * replaced under the Main key by its config-adapted form, and the same happens for Backup. A
     * type with no URL is skipped, so a result with only Main keeps no Backup entry.
     */
    private fun adaptStreamUrlProviderResult(
        result: AVVStreamUrlProviderResult, config: AVVConfig
    ): AVVStreamUrlProviderResult {
        // Adapt main streams
        result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main)?.let { streamUrl ->
            val streamUrlAdaptation = StreamUrlAdaptation(streamUrl)
            result.addStreamUrl(
                AVVStreamUrlProviderResult.Type.Main,
                streamUrlAdaptation.adaptTo(config)
            )
        }
        // Adapt backup streams
        result.getStreamUrl(AVVStreamUrlProviderResult.Type.Backup)?.let { streamUrl ->
            val streamUrlAdaptation = StreamUrlAdaptation(streamUrl)
            result.addStreamUrl(
                AVVStreamUrlProviderResult.Type.Backup,
                streamUrlAdaptation.adaptTo(config)
            )
        }
        return result
    }

    /**
     * Runs on every onPlayerViewIsDrawn, after setup() has called createEmptyLayers. It adds the
     * video surface, the loading indicator and the debug layer. The debug layer starts visible
     * only when settings.showVideoDebugInfo is true, and is GONE otherwise.
     */
    private fun addInitialLayersToPlayerView() {
        playerView.addLayer(OverlayType.EXO_PLAYER, playerHolder.createPlayerView())
        playerView.addLayer(
            OverlayType.LOADING,
            overlays.loadingIndicator.onCreateLoadingIndicator(playerView)
        )

        val visibility = if (settings.showVideoDebugInfo) View.VISIBLE else View.GONE
        playerView.addLayer(
            OverlayType.DEBUG,
            overlays.debug.onCreateDebugInfo(playerView, playerHolder.exoPlayer), visibility
        )
    }

    /**
     * Returns false after raising a NoValidLicence error that carries the stored licence message
     * and -1 as the external code. The caller then stops before loading the config.
     */
    private fun checkLicence(): Boolean {
        val licence = LicencePrefs.get(context)

        if (!licence.valid) {
            failWith(
                AVVError.create(
                    AVVError.Type.NoValidLicence.errorCode,
                    "",
                    licence.message,
                    -1
                )
            )
            return false
        }
        return true
    }

    /**
     * Requests a stream-access token header, then runs it through the two
     * PlayerCoreComposeStreamUrl steps with the config and the provider built from the config's
     * provider class. The work runs on the IO scheduler and the result is delivered on the main
     * thread. skipResumeOptions decides whether the resume view is shown before the media session
     * is created.
     */
    private fun composeStreamUrl(config: AVVConfig, skipResumeOptions: Boolean) {
        val streamUrlProviderInfo = config.streamUrlProviderInfo
        val streamUrlProvider =
            streamUrlProviderFactory.createStreamUrlProvider(streamUrlProviderInfo.providerClass)
        getTokenHeaderUseCase(TokenPurpose.Streamaccess)
            .map(PlayerCoreComposeStreamUrl1(config, streamUrlProvider))
            .flatMap(PlayerCoreComposeStreamUrl2(streamUrlProvider, streamUrlProviderInfo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AVVStreamUrlProviderResult> {
                // The adapted result is stored before the resume view is created, because
                // onPlayPositionChosen later reads the field with !!.
                override fun onSuccess(streamUrlProviderResult: AVVStreamUrlProviderResult) {
                    this@PlayerCore.streamUrlProviderResult =
                        adaptStreamUrlProviderResult(streamUrlProviderResult, config)

                    stateObservable.changeState(InitState.STREAM_URL_PROVIDED)

                    // Don't check play position options when we are failing over, create mediaSession immediately
                    if (skipResumeOptions) createMediaSession(config, this@PlayerCore.streamUrlProviderResult!!)
                    // Otherwise wait for resume view before creating mediaSession
                    else createResumeView()
                }

                // An AVVError is passed on unchanged. Any other throwable becomes a
                // StreamAccessLoadError.
                override fun onError(e: Throwable) {
                    failWith(e as? AVVError ?: AVVError.create(type = AVVError.Type.StreamAccessLoadError))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Unbinds the previous controls first, so a repeated setup() does not leave old bindings
     * behind. It then binds the external elements, sets the config and installs a feature overlay
     * creator that adds and removes the FEATURE layer. The controls delegate builds its view with
     * the binding, the media session and the mode manager, and that view goes into the CONTROLS
     * layer.
     */
    private fun createControlOverlay(config: AVVConfig) {
        playerControlBinding.unbindAllControls()
        playerControlBinding.bindPlayerControlElements(externalControlElements)
        playerControlBinding.setConfig(config)
        playerControlBinding.featureOverlayCreator = FeatureOverlayCreator(
            config, overlays.features,
            object : FeatureOverlayCreator.Adapter {
                override fun getParentView(): ViewGroup = playerView
                override fun onFeatureOverlayViewCreated(view: View) =
                    playerView.addLayer(OverlayType.FEATURE, view)

                override fun onRemoveFeatureView() =
                    playerView.removeLayer(OverlayType.FEATURE)
            },
        )
        playerControlBinding.attachPlayerControlsObserver(overlays.controls)
        val createdView = overlays.controls.onCreateControls(
            playerView, playerControlBinding,
            mediaSession, modeManager,
            config
        )
        playerView.addLayer(OverlayType.CONTROLS, createdView)
    }

    /**
     * Triggered by the ENDED playback state, and does nothing while config is null. onPlayStream
     * reruns setup() with the new convertible and the stored callback and token use case, and a
     * null convertible is ignored. onReplayStream seeks to the config's play position.
     * onRemoveEndScreenView drops the layer and the flow reference.
     */
    private fun createEndScreen() {
        config?.let { config ->
            endScreenFlow = EndScreenFlow(
                config, overlays.endScreen,
                object : EndScreenFlow.Adapter {
                    override val parentView: ViewGroup get() = playerView
                    override fun onEndScreenViewCreated(view: View) {
                        playerView.addLayer(OverlayType.END_SCREEN, view)
                    }

                    override fun onPlayStream(configConvertible: AVVPlayerConfigConvertible?) {
                        configConvertible?.let {
                            setup(configConvertible, configAdaptationCallback, getTokenHeaderUseCase)
                        }
                    }

                    override fun onRemoveEndScreenView() {
                        playerView.removeLayer(OverlayType.END_SCREEN)
                        endScreenFlow = null
                    }

                    override fun onReplayStream() {
                        mediaSession.seekToPlayPosition(config.playbackOptions.playPosition)
                    }
                }
            )
            endScreenFlow?.create()
        }
    }

    /**
     * If the config carries a DRM licence, it is prepared before the session is created, using the
     * DRM token from the result. The URL is then chosen from streamType.
     */
    private fun createMediaSession(config: AVVConfig, result: AVVStreamUrlProviderResult) {
        // Prepare DRM licence if the config contains information about it
        config.drmData.drmLicence?.let {
            val drmProvider = drmProviderFactory.createDrmProvider(config.drmData.provider)
            drmProvider.prepareLicence(it, result.drmToken)
        }

        // Prefer the backup stream url when the backup stream is requested, falling back to the main one
        val streamUrl = if (streamType == AVVStreamUrlProviderResult.Type.Backup) {
            result.getStreamUrl(AVVStreamUrlProviderResult.Type.Backup)
                ?: result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main)
        } else {
            result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main)
        } ?: ""

        // Analytics learn the URL before the session is created with it and with the current token
        // use case.
        if (streamUrl.isNotEmpty()) {
            analyticsCreator.notifyAnalyticsWhenStreamUrlIsProvided(
                context, playerHolder.exoPlayer, config, streamUrl
            )
            mediaSession.create(config, streamUrl, getTokenHeaderUseCase)
        } else {
            failWith(
                AVVError.create(
                    AVVError.Type.StreamAccessError.errorCode,
                    "",
                    "StreamUrlProvider failed to provide a StreamUrl.",
                    -1
                )
            )
        }
    }

    /**
     * Disposes any earlier preview flow first. When the preview finishes, URL composition starts
     * with resume options enabled, and the flow is disposed and cleared. Removing the preview view
     * disposes the flow but keeps the reference until the preview finishes.
     */
    private fun createPreviewFlow() {
        config?.let { config ->
            previewFlow?.dispose()
            previewFlow = PreviewFlow(
                config, overlays.preview,
                object : PreviewFlow.Adapter {
                    override fun getParentView(): ViewGroup = playerView
                    override fun onPreviewFinished() {
                        composeStreamUrl(config, false)
                        previewFlow?.dispose()
                        previewFlow = null
                    }

                    override fun onPreviewViewCreated(view: View) {
                        playerView.addLayer(OverlayType.PREVIEW, view)
                    }

                    override fun onRemovePreviewView() {
                        playerView.removeLayer(OverlayType.PREVIEW)
                        previewFlow?.dispose()
                    }
                }
            )
            previewFlow?.create()
        }
    }

    /**
     * When a position is chosen, it is applied to the media session before the session is created
     * from the stored stream result, and then the flow reference is cleared.
     */
    private fun createResumeView() {
        config?.let { config ->
            val resumeStreamPositionFlow =
                ResumeStreamPositionFlow(
                    context, config, overlays.resume,
                    object : ResumeStreamPositionFlow.Adapter {
                        override fun getParentView(): ViewGroup = playerView
                        override fun onPlayPositionChosen(playPosition: PlayPosition) {
                            setPlayPositionToMediaSession(playPosition, config)
                            createMediaSession(config, streamUrlProviderResult!!)
                            this@PlayerCore.resumeStreamPositionFlow = null
                        }

                        override fun onRemoveResumeView() {
                            playerView.removeLayer(OverlayType.RESUME)
                        }

                        override fun onResumeViewCreated(view: View) {
                            playerView.addLayer(OverlayType.RESUME, view)
                        }
                    })
            this.resumeStreamPositionFlow = resumeStreamPositionFlow
            resumeStreamPositionFlow.create()
        }
    }

    /**
     * Added for every loaded config, styled with the config's skin.
     */
    private fun createSubtitleOverlay(config: AVVConfig) {
        playerView.addLayer(
            OverlayType.SUBTITLES,
            overlays.subtitles.onCreateView(context, playerView, config.skin)
        )
    }

    /**
     * The layer is added when the config enables the watermark or the player settings enable a
     * custom watermark. Otherwise no WATERMARK layer exists.
     */
    private fun createWatermarkOverlay(config: AVVConfig) {
        val watermark = config.watermark
        if (watermark.enabled || settings.customWaterMarkEnabled) {
            playerView.addLayer(
                OverlayType.WATERMARK,
                overlays.watermark.onCreateView(context, playerView, watermark)
            )
        }
    }

    /**
     * Analytics are notified only when a config exists, and the media session is always released.
     * The error view needs a non-null error delegate. Without a config, for example after a config
     * load error, it falls back to default user messages and a default skin. The loading layer is
     * hidden in every case.
     */
    private fun didFail(stateError: StateError) {
        config?.let {
            analyticsCreator.notifyAnalyticsWhenAVVPlayerFailed(
                context, playerHolder.exoPlayer, it, stateError.error
            )
        }

        releaseCurrentMediaSession()

        overlays.error?.let {
            val customUserMessages = (config?.customUserMessages
                ?: CustomUserMessages.Builder().build())
            val skin: Skin = (config?.skin ?: Skin.Builder().build())
            val errorViewData = DefaultErrorTranslator()
                .translate(context, stateError.error, customUserMessages)

            val createdView = it.onCreateErrorView(
                playerView, errorViewData, skin, stateError.restorePlayer
            )
            playerView.addLayer(OverlayType.ERROR, createdView)
        }
        playerView.setLayerVisibility(OverlayType.LOADING, View.GONE)
    }

    /**
     * A null session state means no session has been created yet. Only a state other than RELEASED
     * needs a release.
     */
    private fun haveToReleaseCurrentMediaSessionFirst(): Boolean {
        return currentStates().currentMediaSessionState.let {
            (it != null && it != MediaSessionState.RELEASED)
        }
    }

    /**
     * If no config source is set, the ?. chain never subscribes and the state stays
     * LOADING_CONFIG.
     */
    private fun loadConfig() {
        stateObservable.changeState(InitState.LOADING_CONFIG)
        videoConfigConvertible?.asPlayerConfig()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<AVVConfig> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // The order here is: mark the config as loaded, apply the optional adaptation
                // callback, restrict feature items to access rights, and then validate. The config
                // field and CONFIG_PREPARED are set only when validation does not throw.
                override fun onSuccess(config: AVVConfig) {
                    stateObservable.changeState(InitState.CONFIG_LOADED)

                    val configAdaptation = ConfigAdaptation(config)
                    configAdaptationCallback?.let { configAdaptation.adaptTo(it) }
                    configAdaptation.adaptConfigFeatureItemsToAccessRights()

                    try {
                        ConfigValidation(config).validate(PlayerCoreLoadConfigOnSuccess2())
                        // This has to be assigned before createPreviewFlow, which reads the field
                        // and does nothing while it is null.
                        this@PlayerCore.config = config
                        stateObservable.changeState(InitState.CONFIG_PREPARED)

                        // Limit max bitrate to the one provided in the config
                        playerHolder.limitMaxVideoBitrateAccordingToConfig(config)

                        // Track the play position of this media as configured
                        playPositionTracker.mediaId = config.videoId
                        playPositionTracker.enabled = config.playbackOptions.trackProgressEnabled

                        // The layers are built in this order: controls, subtitles, watermark, and
                        // the preview flow last. Analytics are created after that.
                        createControlOverlay(config)
                        createSubtitleOverlay(config)
                        createWatermarkOverlay(config)
                        createPreviewFlow()
                        analyticsCreator.createAnalyticsWhenConfigIsLoaded(
                            context, playerHolder.exoPlayer, config
                        )
                    } catch (e: AVVError) {
                        // Clears any config left over from an earlier setup(), so later restore or
                        // end screen calls cannot use it.
                        this@PlayerCore.config = null
                        failWith(e)
                    }
                }

                // Every load failure is reported as ConfigLoadError, and the original exception is
                // only printed.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    failWith(AVVError.create(AVVError.Type.ConfigLoadError))
                }
            })
    }

    /**
     * Error states are logged at error level with their localized and technical text and both
     * codes. All other states log their message at debug level.
     */
    private fun logStateChange(state: AVVPlayerState) {
        if (state is StateError) {
            val localizedMessage = state.error.localizedMessage
            val technicalDescription = state.error.technicalDescription
            val errorCode: Int = state.error.internalErrorCode
            val externalCode: Int = state.error.externalErrorCode
            AVVLog.e(TAG, "localized: $localizedMessage\ntechnical: $technicalDescription\n internalCode: $errorCode externalCode: $externalCode")
        } else {
            AVVLog.d(TAG, state.message())
        }
    }

    /**
     * The base layers are added before the licence check, so a licence error still has a loading
     * layer to hide. A failed check stops the config from loading.
     */
    private fun onPlayerViewIsDrawn() {
        addInitialLayersToPlayerView()
        if (!checkLicence()) return

        loadConfig()
    }

    /**
     * Analytics are told of the release after the session itself is released.
     */
    private fun releaseCurrentMediaSession() {
        mediaSession.release()
        analyticsCreator.notifyAnalyticsWhenMediaSessionIsReleased(
            playerHolder.exoPlayer,
        )
    }

    /**
     * Listeners are removed before the list is cleared, so external elements stop calling back
     * into this player.
     */
    private fun releaseExternalControls() {
        externalControlElements.forEach {
            it.setListener(null)
        }
        externalControlElements.clear()
    }

    /**
     * An UNSET position falls back to the config's playback position, so the session always
     * receives a concrete initial position.
     */
    private fun setPlayPositionToMediaSession(position: PlayPosition, config: AVVConfig) {
        if (position.type != PlayPositionType.UNSET) {
            mediaSession.initialPlayPosition = position
        } else {
            // When play position is set to UNSET try to get fallback from config to use as play position instead
            mediaSession.initialPlayPosition = config.playbackOptions.playPosition
        }
    }

    /**
     * The observer methods below only forward to the media session, the control binding or the
     * state observable.
     */
    override fun addManifestObserver(observer: AVVManifestObserver) =
        mediaSession.attachManifestObserver(observer)

    override fun addMediaProgressObserver(observer: AVVMediaProgressObserver) =
        mediaSession.attachMediaProgressObserver(observer)

    override fun addPlayerControlsObserver(observer: AVVPlayerControlsObserver) =
        playerControlBinding.attachPlayerControlsObserver(observer)

    override fun addStateObserver(observer: AVVStateObserver) =
        stateObservable.attachStateObserver(observer)

    override fun addTrackObserver(observer: AVVTrackObserver) =
        mediaSession.attachTrackObserver(observer)

    /**
     * Only stored here. The element is bound at the next createControlOverlay, which means on the
     * next config load.
     */
    override fun bindExternalPlayerControlButton(controlElement: PlayerControlElement<*, *>) {
        externalControlElements.add(controlElement)
    }

    /**
     * These expose the view, the session, the mode manager and the state holder through narrower
     * interfaces.
     */
    override fun controlLayers(): LayerControllable = playerView
    override fun controlMedia(): MediaControllable = mediaSession
    override fun controlMode(): ModeControllable = modeManager
    override fun currentStates(): CurrentStates = stateObservable

    /**
     * Releases an active media session first. It then unregisters its own two observers, so the
     * PLAYER_DESTROYED state reaches only the observers that remain. The ExoPlayer is released
     * only when releaseExoPlayer is true. After this, setup() refuses to run.
     */
    override fun destroy(releaseExoPlayer: Boolean) {
        if (haveToReleaseCurrentMediaSessionFirst()) releaseCurrentMediaSession()

        removeStateObserver(this)
        removeStateObserver(playPositionTracker)

        modeManager.release()
        if (releaseExoPlayer) playerHolder.exoPlayer.release()
        // Disposing the subscriptions keeps a pending config or URL load from calling back after
        // teardown.
        disposables.dispose()
        playerControlBinding.release()
        releaseExternalControls()
        playerView.destroy()
        stateObservable.changeState(InitState.PLAYER_DESTROYED)
        analyticsCreator.notifyAnalyticsWhenPlayerIsDestroyed()

        // Warn developer that StateObservers are still left
        if (stateObservable.removeAllStateObservers()) {
            AVVLog.w(TAG, "There have been StateObservers which " +
                    "haven't been unsubscribed from the AVVPlayer instance. They've been removed.")
        }
    }

    /**
     * The error state reaches onStateChanged on this player, which leads into didFail.
     */
    override fun failWith(errorState: StateError) {
        stateObservable.changeState(errorState)
    }

    override val restorePosition: PlayPosition
        get() = mediaSession.restorePosition

    /**
     * Forwards the pause to the session and to every active flow. It then logs how many state
     * observers are still attached, followed by each observer's class name.
     */
    override fun onActivityPause() {
        mediaSession.onActivityPaused()
        previewFlow?.onActivityPaused()
        resumeStreamPositionFlow?.onActivityPaused()
        endScreenFlow?.onActivityPaused()

        val stateObserverCount = stateObservable.stateObserverList.size
        if (stateObserverCount > 0) {
            AVVLog.w(
                TAG,
                "There are $stateObserverCount StateObservers still subscribed " +
                        "to AVVPlayer after Activity onPause(). Consider removing them"
            )
            for (observer in stateObservable.stateObserverList) AVVLog.w(
                TAG,
                "${observer.javaClass.simpleName} still subscribed as StateObserver after onPause()"
            )
        }
    }

    override fun onActivityResume() {
        mediaSession.onActivityResumed()
        previewFlow?.onActivityResumed()
        resumeStreamPositionFlow?.onActivityResumed()
        endScreenFlow?.onActivityResumed()
    }

    /**
     * The orientation delegate is called before the mode manager sees the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationBehaviorDelegate.onOrientationLandscape(context, modeManager)
        } else {
            orientationBehaviorDelegate.onOrientationPortrait(context, modeManager)
        }
        modeManager.onConfigurationChanged(newConfig)
    }

    /**
     * Keys go to the preview overlay while the PREVIEW layer is visible. Otherwise they go to the
     * controls overlay with the session and the current config, which may be null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        if (playerView.isLayerVisible(OverlayType.PREVIEW)) {
            overlays.preview.onKeyDown(keyCode, event)
        } else {
            overlays.controls.onKeyDown(keyCode, event, mediaSession, config)
        }
    }

    /**
     * Only logs the new size in dp. It starts no work.
     */
    override fun onPlayerViewSizeChanged(width: Int, height: Int) {
        val widthDp = PxTpDpConverter.convert(width)
        val heightDp = PxTpDpConverter.convert(height)
        AVVLog.d(
            PLAYER_VIEW_TAG, "onPlayerViewSizeChanged(${widthDp}dp, " +
                    "${heightDp}dp)"
        )
    }

    /**
     * Calls onPlayerViewIsDrawn, which starts the licence check and the config load for a view
     * that has not been drawn before.
     */
    override fun onPlayerViewSizeKnown(width: Int, height: Int) {
        val widthDp = PxTpDpConverter.convert(width)
        val heightDp = PxTpDpConverter.convert(height)
        AVVLog.d(
            PLAYER_VIEW_TAG, "onPlayerViewSizeKnown(${widthDp}dp, " +
                    "${heightDp}dp)"
        )
        onPlayerViewIsDrawn()
    }

    /**
     * BUFFERING shows the loading layer and ENDED builds the end screen. Every other playback
     * state hides the loading layer, and so does the PREPARED session state. Init states are only
     * logged.
     */
    override fun onStateChanged(state: AVVPlayerState) {
        when (state) {
            is StateError -> didFail(state)
            is MediaPlaybackState -> {
                when (state) {
                    MediaPlaybackState.BUFFERING -> playerView.setLayerVisibility(
                        OverlayType.LOADING,
                        View.VISIBLE
                    )
                    MediaPlaybackState.ENDED -> createEndScreen()
                    else -> playerView.setLayerVisibility(OverlayType.LOADING, View.GONE)
                }
            }
            is MediaSessionState -> {
                when (state) {
                    MediaSessionState.PREPARED -> playerView.setLayerVisibility(
                        OverlayType.LOADING,
                        View.GONE
                    )
                    else -> {}
                }
            }
        }

        logStateChange(state)
    }

    companion object {
        private const val TAG = "PlayerCore"
        private const val PLAYER_VIEW_TAG = "PlayerView"
    }

    override fun removeManifestObserver(observer: AVVManifestObserver) =
        mediaSession.detachManifestObserver(observer)

    override fun removeMediaProgressObserver(observer: AVVMediaProgressObserver) =
        mediaSession.detachMediaProgressObserver(observer)

    override fun removePlayerControlsObserver(observer: AVVPlayerControlsObserver) =
        playerControlBinding.detachPlayerControlsObserver(observer)

    override fun removeStateObserver(observer: AVVStateObserver) =
        stateObservable.detachStateObserver(observer)

    override fun removeTrackObserver(observer: AVVTrackObserver) =
        mediaSession.detachTrackObserver(observer)

    /**
     * Does nothing without a validated config. The chosen stream type is stored for
     * createMediaSession, the error view is removed, and the position is applied before
     * CONFIG_PREPARED is sent again.
     */
    override fun restorePlayer(playPosition: PlayPosition, streamType: AVVStreamUrlProviderResult.Type) {
        config?.let { config ->
            this.streamType = streamType
            playerView.removeErrorView()
            setPlayPositionToMediaSession(playPosition, config)
            stateObservable.changeState(InitState.CONFIG_PREPARED)
            analyticsCreator.createAnalyticsWhenConfigIsLoaded(
                context, playerHolder.exoPlayer, config
            )
            // A result that is still valid is reused directly, so a restore to Backup plays the
            // Backup URL if present, or else Main. An expired result is composed again with
            // skipResumeOptions set to true, so the resume view cannot replace the restore
            // position.
            if (streamUrlProviderResult?.isResultValid(AVVSettings.instance.currentTimeMillis()) == true) {
                stateObservable.changeState(InitState.STREAM_URL_PROVIDED)
                createMediaSession(config, streamUrlProviderResult!!)
            } else {
                // Compose a new url without resume options
                composeStreamUrl(config, true)
            }
        }
    }

    /**
     * Refuses to run on a destroyed player. Otherwise it releases any active media session, stores
     * the new inputs, puts the view into its container and clears its layers.
     */
    override fun setup(configConvertible: AVVPlayerConfigConvertible, configAdaptationCallback: AVVConfigAdaptationCallback?,
                       getTokenHeaderUseCase: GetTokenHeaderUseCase) {
        if (this.currentStates().currentInitState == InitState.PLAYER_DESTROYED) {
            AVVLog.e(TAG, "You are calling setup() on a player instance that has been destroyed. You have " +
                "to create a new AVVPlayer instance first.")
            return
        }

        if (haveToReleaseCurrentMediaSessionFirst()) releaseCurrentMediaSession()

        this.configAdaptationCallback = configAdaptationCallback
        videoConfigConvertible = configConvertible
        this.getTokenHeaderUseCase = getTokenHeaderUseCase

        modeManager.setPlayerViewToContainer()
        playerView.createEmptyLayers()

        // On repeated setup() calls the playerView may already be drawn - so onPlayerViewSizeKnown() won't be called then, call onPlayerViewIsDrawn() instead
        if (playerView.isDrawn()) {
            AVVLog.d(
                PLAYER_VIEW_TAG,
                "onPlayerViewAlreadyDrawn(${playerView.width}, ${playerView.height})"
            )
            onPlayerViewIsDrawn()
        }
    }
}
