/*
 * Collects a context, an optional container, overlay and behaviour delegates, settings and
 * analytics delegates through chained setters that each store one value and return the same
 * builder. build then hands everything to PlayerCore in one constructor call. Every overlay starts
 * as a default instance, so callers only set what they replace. The stream URL and DRM provider
 * factories live in the companion object and are shared by all builders. addDrmProvider and
 * addStreamUrlProvider register into those shared instances rather than into a per-builder copy.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.obraria.avvplayer.player.advertisement.ima.AVVDefaultAdvertisementOverlay
import ag.obraria.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.obraria.avvplayer.player.analytics.BitmovinAnalyticsDelegate
import ag.obraria.avvplayer.player.chromecast.AVVConfigToCastMetaDataMappingDelegate
import ag.obraria.avvplayer.player.chromecast.AVVDefaultConfigToCastMetaDataMappingDelegate
import ag.obraria.avvplayer.player.chromecast.AVVDefaultRemoteDeviceInfoOverlay
import ag.obraria.avvplayer.player.chromecast.AVVRemoteDeviceInfoDelegate
import ag.obraria.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.obraria.avvplayer.player.controls.AVVDefaultControlOverlay
import ag.obraria.avvplayer.player.debug.AVVDebugOverlayDelegate
import ag.obraria.avvplayer.player.debug.AVVDefaultDebugOverlayDelegate
import ag.obraria.avvplayer.player.drm.provider.DrmProvider
import ag.obraria.avvplayer.player.drm.provider.DrmProviderBase
import ag.obraria.avvplayer.player.drm.provider.DrmProviderBuy
import ag.obraria.avvplayer.player.drm.provider.DrmProviderFactory
import ag.obraria.avvplayer.player.drm.provider.DrmProviderVerimatrix
import ag.obraria.avvplayer.player.endscreen.AVVDefaultEndScreenOverlay
import ag.obraria.avvplayer.player.endscreen.AVVEndScreenOverlayDelegate
import ag.obraria.avvplayer.player.error.AVVDefaultErrorOverlay
import ag.obraria.avvplayer.player.error.AVVErrorOverlayDelegate
import ag.obraria.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.obraria.avvplayer.player.feature.AVVDefaultFeatureOverlay
import ag.obraria.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.obraria.avvplayer.player.loadingindicator.AVVDefaultLoadingIndicatorOverlay
import ag.obraria.avvplayer.player.loadingindicator.AVVLoadingIndicatorOverlayDelegate
import ag.obraria.avvplayer.player.modes.AVVFullscreenLayoutChangesDelegate
import ag.obraria.avvplayer.player.modes.AVVOrientationBehaviorDelegate
import ag.obraria.avvplayer.player.modes.DefaultOrientationBehavior
import ag.obraria.avvplayer.player.modes.PlayerMode
import ag.obraria.avvplayer.player.preview.AVVDefaultPreviewOverlay
import ag.obraria.avvplayer.player.preview.AVVPreviewOverlayDelegate
import ag.obraria.avvplayer.player.resume.AVVDefaultResumeOverlay
import ag.obraria.avvplayer.player.resume.AVVResumeOverlayDelegate
import ag.obraria.avvplayer.player.tracks.captions.DefaultSubtitleOverlay
import ag.obraria.avvplayer.player.watermark.AVVDefaultWatermarkOverlay
import ag.obraria.avvplayer.player.watermark.AVVWatermarkOverlayDelegate
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderFactory
import ag.obraria.avvplayer.streamurlproviding.impl.AVVStreamUrlProviderBase
import ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.AVVStreamUrlProviderStreamAccess

import android.content.Context
import android.view.ViewGroup

/**
 * AVVPlayer builder.
 *
 * @property context The context.
 */
class AVVPlayerBuilder(
    private val context: Context,
) {

    /**
     * Decides the player mode in build: null means PRESENTATION, and a container means INLINE.
     */
    private var playerContainer: ViewGroup? = null
    /**
     * Has no default; if it is never set, build passes null to PlayerCore.
     */
    private var fullscreenLayoutChangesDelegate: AVVFullscreenLayoutChangesDelegate? = null

    private var previewOverlay: AVVPreviewOverlayDelegate = AVVDefaultPreviewOverlay()
    private var resumeOverlay: AVVResumeOverlayDelegate = AVVDefaultResumeOverlay()
    private var advertisementOverlayDelegate: AVVAdvertisementOverlayDelegate = AVVDefaultAdvertisementOverlay()
    private var endScreenOverlay: AVVEndScreenOverlayDelegate = AVVDefaultEndScreenOverlay()
    /**
     * The only nullable overlay: setCustomErrorOverlay accepts null, and that null reaches
     * PlayerCore in place of the default error overlay.
     */
    private var errorOverlay: AVVErrorOverlayDelegate? = AVVDefaultErrorOverlay()
    private var debugOverlay: AVVDebugOverlayDelegate = AVVDefaultDebugOverlayDelegate()
    private var watermarkOverlay: AVVWatermarkOverlayDelegate = AVVDefaultWatermarkOverlay()
    private var controlOverlay: AVVControlOverlayDelegate = AVVDefaultControlOverlay()
    private var loadingIndicatorOverlay: AVVLoadingIndicatorOverlayDelegate = AVVDefaultLoadingIndicatorOverlay()
    private var remoteDeviceInfoOverlay: AVVRemoteDeviceInfoDelegate = AVVDefaultRemoteDeviceInfoOverlay()
    private var configToCastMetaDataMappingDelegate: AVVConfigToCastMetaDataMappingDelegate = AVVDefaultConfigToCastMetaDataMappingDelegate()
    private var orientationBehavior: AVVOrientationBehaviorDelegate = DefaultOrientationBehavior()
    private var featureOverlay: AVVFeatureOverlayDelegate = AVVDefaultFeatureOverlay()

    /**
     * Replaced as a whole by setPlayerSettings; there is no per-field setter.
     */
    private var settings: AVVPlayerSettings = AVVPlayerSettings()

    /**
     * A val with no setter, so every built player gets this default subtitle overlay.
     */
    private val subtitleOverlayDelegate: DefaultSubtitleOverlay = DefaultSubtitleOverlay()

    /**
     * Starts with one BitmovinAnalyticsDelegate. addAnalyticsHandler appends after it, while
     * setAnalyticsHandlers replaces the list and drops that default unless the caller includes it.
     */
    private var analyticsDelegates = mutableListOf<AVVAnalyticsDelegate>(
        BitmovinAnalyticsDelegate(),
    )

    /**
     * Set the player container.
     */
    fun setPlayerContainer(playerContainer: ViewGroup?): AVVPlayerBuilder {
        // Can be reset to null after an earlier container was set, which switches a later build
        // back to PRESENTATION mode.
        this.playerContainer = playerContainer
        // Returning the builder lets calls chain, as in
        // setPlayerContainer(view).setPlayerSettings(s).build().
        return this
    }

    /**
     * Set RemoteDeviceInfo for casting.
     */
    fun setRemoteDeviceInfoOverlay(remoteDeviceInfoOverlay: AVVRemoteDeviceInfoDelegate): AVVPlayerBuilder {
        this.remoteDeviceInfoOverlay = remoteDeviceInfoOverlay
        return this
    }

    /**
     * Set mapping from player configuration to casting meta data.
     */
    fun setConfigToCastMetaDataMapping(configToCastMetaDataMappingDelegate: AVVConfigToCastMetaDataMappingDelegate): AVVPlayerBuilder {
        this.configToCastMetaDataMappingDelegate = configToCastMetaDataMappingDelegate
        return this
    }

    /**
     * Set custom ControlOverlay.
     *
     * @param controlOverlayDelegate The control overlay delegate.
     */
    fun setControlOverlay(controlOverlayDelegate: AVVControlOverlayDelegate): AVVPlayerBuilder {
        controlOverlay = controlOverlayDelegate
        return this
    }

    /**
     * Set custom AdvertisementOverlay.
     */
    fun setCustomAdvertisementOverlay(
        advertisementOverlayDelegate: AVVAdvertisementOverlayDelegate,
    ): AVVPlayerBuilder {
        this.advertisementOverlayDelegate = advertisementOverlayDelegate
        return this
    }

    /**
     * Set custom PreviewOverlay.
     */
    fun setCustomPreviewOverlay(previewOverlay: AVVPreviewOverlayDelegate): AVVPlayerBuilder {
        this.previewOverlay = previewOverlay
        return this
    }

    /**
     * Set custom ResumeOverlay.
     */
    fun setCustomResumeOverlay(resumeOverlay: AVVResumeOverlayDelegate): AVVPlayerBuilder {
        this.resumeOverlay = resumeOverlay
        return this
    }

    /**
     * Set custom EndScreenOverlay.
     */
    fun setCustomEndScreenOverlay(endScreenOverlay: AVVEndScreenOverlayDelegate): AVVPlayerBuilder {
        this.endScreenOverlay = endScreenOverlay
        return this
    }

    /**
     * Set custom ErrorOverlay.
     *
     * @param errorOverlay the error screen overlay to replace the default one
     */
    fun setCustomErrorOverlay(errorOverlay: AVVErrorOverlayDelegate?): AVVPlayerBuilder {
        // Passing null here removes the error overlay entirely rather than restoring the default.
        this.errorOverlay = errorOverlay
        return this
    }

    /**
     * Set custom DebugOverlay.
     */
    fun setCustomDebugOverlay(debugOverlay: AVVDebugOverlayDelegate): AVVPlayerBuilder {
        this.debugOverlay = debugOverlay
        return this
    }

    /**
     * Set custom WatermarkOverlay.
     */
    fun setCustomWaterMarkOverlay(watermarkOverlay: AVVWatermarkOverlayDelegate): AVVPlayerBuilder {
        this.watermarkOverlay = watermarkOverlay
        return this
    }

    /**
     * Set LoadingIndicatorOverlay.
     *
     * @param loadingIndicatorOverlay The loading indicator overlay.
     */
    fun setLoadingIndicatorOverlay(loadingIndicatorOverlay: AVVLoadingIndicatorOverlayDelegate): AVVPlayerBuilder {
        this.loadingIndicatorOverlay = loadingIndicatorOverlay
        return this
    }

    /**
     * Set custom FeatureOverlay.
     */
    fun setFeatureOverlay(featureOverlay: AVVFeatureOverlayDelegate): AVVPlayerBuilder {
        this.featureOverlay = featureOverlay
        return this
    }

    /**
     * Set the PlayerSettings which configure the player.
     *
     * @param playerSettings The player settings.
     */
    fun setPlayerSettings(playerSettings: AVVPlayerSettings): AVVPlayerBuilder {
        this.settings = playerSettings
        return this
    }

    /**
     * Set fullscreenLayoutChangeImplementation.
     *
     * @param fullscreenLayoutChangesDelegate The layout change delegate.
     */
    fun setFullscreenLayoutChangesDelegate(
        fullscreenLayoutChangesDelegate: AVVFullscreenLayoutChangesDelegate,
    ): AVVPlayerBuilder {
        this.fullscreenLayoutChangesDelegate = fullscreenLayoutChangesDelegate
        return this
    }

    /**
     * Set Orientation Behavior.
     *
     * @param orientationBehavior The orientation behavior of the activity.
     */
    fun setOrientationBehavior(orientationBehavior: AVVOrientationBehaviorDelegate): AVVPlayerBuilder {
        this.orientationBehavior = orientationBehavior
        return this
    }

    /**
     * Adds an analytics handler to the list.
     *
     * @param analyticsDelegate The delegate handling analytics.
     */
    fun addAnalyticsHandler(analyticsDelegate: AVVAnalyticsDelegate): AVVPlayerBuilder {
        // Appends to whatever list is current, including a list set earlier through
        // setAnalyticsHandlers.
        analyticsDelegates.add(analyticsDelegate)
        return this
    }

    /**
     * Sets the list of analytics handler.
     *
     * @param analyticsDelegates The delegates handling analytics.
     */
    fun setAnalyticsHandlers(analyticsDelegates: MutableList<AVVAnalyticsDelegate>): AVVPlayerBuilder {
        // The caller's list is stored by reference, not copied. Later additions through
        // addAnalyticsHandler go into that same list, and changes the caller makes before build
        // show up in what PlayerCore receives.
        this.analyticsDelegates = analyticsDelegates
        return this
    }

    /**
     * Adds a DRM provider to the DRM provider factory.
     *
     * @param type The DRM type.
     * @param provider The DRM provider.
     */
    fun addDrmProvider(type: String, provider: Class<out DrmProvider>): AVVPlayerBuilder {
        // Writes into the companion-level factory, so the registration is not tied to this builder
        // instance.
        drmProviderFactory.add(type, provider)
        return this
    }

    /**
     * Adds a stream url provider to the stream url factory.
     *
     * @param type The stream url type.
     * @param provider The stream url provider.
     */
    fun addStreamUrlProvider(type: String, provider: Class<out AVVStreamUrlProvider>): AVVPlayerBuilder {
        // Like addDrmProvider, this adds to the shared companion factory, and duplicate keys are
        // handled by that factory's add.
        streamUrlProviderFactory.add(type, provider)
        return this
    }

    /**
     * Build the player.
     */
    fun build(): AVVPlayer {
        // Copied to a local because a mutable property cannot be smart-cast; the null check and
        // the constructor argument then see the same value.
        val playerContainer = this.playerContainer
        // Example: with no container set, mode is PRESENTATION and null is passed as the
        // container.
        val mode = if (playerContainer != null) PlayerMode.INLINE else PlayerMode.PRESENTATION
        // The same delegate instances held by this builder are passed each time, so calling build
        // twice gives both players the same overlay objects.
        return PlayerCore(
            context,
            mode,
            playerContainer,
            remoteDeviceInfoOverlay,
            subtitleOverlayDelegate,
            controlOverlay,
            advertisementOverlayDelegate,
            loadingIndicatorOverlay,
            previewOverlay,
            resumeOverlay,
            featureOverlay,
            endScreenOverlay,
            errorOverlay,
            debugOverlay,
            watermarkOverlay,
            streamUrlProviderFactory,
            drmProviderFactory,
            configToCastMetaDataMappingDelegate,
            orientationBehavior,
            fullscreenLayoutChangesDelegate,
            analyticsDelegates,
            settings,
        )
    }

    /**
     * Holds state shared by every builder in the process, not per player.
     */
    companion object {

        /**
         * Built once when the companion is initialised, with two stream URL providers registered
         * under capitalised keys.
         */
        private val streamUrlProviderFactory: AVVStreamUrlProviderFactory = AVVStreamUrlProviderFactory().apply {
            add("StreamAccess", AVVStreamUrlProviderStreamAccess::class.java)
            add("Base", AVVStreamUrlProviderBase::class.java)
        }

        /**
         * Built once when the companion is initialised, with three DRM providers registered under
         * lowercase keys. Entries added through addDrmProvider join these.
         */
        private val drmProviderFactory: DrmProviderFactory = DrmProviderFactory().apply {
            add("buy", DrmProviderBuy::class.java)
            add("verimatrix", DrmProviderVerimatrix::class.java)
            // Registered last; any further entries come only from addDrmProvider calls.
            add("base", DrmProviderBase::class.java)
        }
    }
}
