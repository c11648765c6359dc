package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementConfiguration
import ag.obraria.avvplayer.player.analytics.AVVAnalytics
import ag.obraria.avvplayer.player.chromecast.Casting
import ag.obraria.avvplayer.player.controls.DVR
import ag.obraria.avvplayer.player.controls.TimeSkip
import ag.obraria.avvplayer.player.customMessage.CustomUserMessages
import ag.obraria.avvplayer.player.drm.AVVDrmData
import ag.obraria.avvplayer.player.endscreen.AVVEndScreen
import ag.obraria.avvplayer.player.feature.AVVFeatureConfig
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeat
import ag.obraria.avvplayer.player.metadata.AVVContentInfo
import ag.obraria.avvplayer.player.metadata.AVVStreamMetaData
import ag.obraria.avvplayer.player.playbackoptions.AVVPlaybackOptions
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.captions.AVVCaptions
import ag.obraria.avvplayer.player.tracks.quality.AVVQuality
import ag.obraria.avvplayer.player.watermark.AVVWaterMark
import ag.obraria.avvplayer.streamurlproviding.StreamUrlProviderInfo

import io.reactivex.rxjava3.core.Single

import java.util.HashMap

import org.json.JSONObject

/**
 * Wraps all the parameters which should be included within one stream region
 *
 * @property videoId        video identification
 * @property streamUrlProviderInfo information from which player can retrieve stream
 *
 * @property streamMetaData stream meta information
 * @property contentInformation information about some stream credits
 * @property timeSkip       information for timeSkip view
 * @property dvr            information for dvr view
 * @property quality        information for quality view
 * @property advertisement  information for advertisement view
 * @property casting        information for casting view
 * @property featureConfig  information for features
 * @property heartbeat      information for heartbeat
 * @property drmData        drm data about an encrypted stream
 * @property analytics      analytic data
 * @property customUserMessages Allows Player to show custom user messages
 * @property captions       Information about the captions functionality
 * @property watermark      Information about the watermark settings
 * @property playbackOptions Information how the media should be played
 */
class AVVConfig private constructor(
    val videoId: Int,

    val streamUrlProviderInfo: StreamUrlProviderInfo,

    var skin: Skin,

    var timeSkip: TimeSkip,

    var dvr: DVR,

    var streamMetaData: AVVStreamMetaData,

    var contentInformation: AVVContentInfo,

    var quality: AVVQuality,

    var heartbeat: AVVHeartbeat,

    var casting: Casting,

    var advertisement: AVVAdvertisementConfiguration,

    var endScreen: AVVEndScreen,

    var drmData: AVVDrmData,

    var analytics: AVVAnalytics,

    var featureConfig: AVVFeatureConfig,

    var customUserMessages: CustomUserMessages,

    var captions: AVVCaptions,

    var watermark: AVVWaterMark,

    var playbackOptions: AVVPlaybackOptions,

    ) : AVVPlayerConfigConvertible {

    /**
     * The builder never assigns this, so it is null unless set on the instance after construction.
     */
    var rawConfig: JSONObject? = null

    /**
     * Contains all items included in the config
     */
    val featureItems: List<AVVConfigFeatureItem<*>> = listOf(
        dvr,
        quality,
        casting,
        advertisement,
    )

    /**
     * Emits this configuration itself
     */
    override fun asPlayerConfig(): Single<AVVConfig> =
        Single.create<AVVConfig> { emitter -> emitter.onSuccess(this) }


    /**
     * Only videoId and streamType are constructor properties, so the data-class equals, hashCode
     * and copy ignore every setting made through the setters below. Every other field has a
     * default, so build() works with nothing but these two values.
     */
    data class Builder(
        private val videoId: Int,
        private val streamType: AVVStreamType,
    ) {
        /**
         * Information on the basis of which stream should be retrieved
         */
        private var streamUrlProviderInfo: StreamUrlProviderInfo = baseStreamUrlProviderWithEmptyStream()

        /**
         * Stream quality configuration
         */
        private var quality: AVVQuality = AVVQuality.Builder().build()

        /**
         * Advertisement configuration
         */
        private var advertisement: AVVAdvertisementConfiguration = AVVAdvertisementConfiguration.Builder().build()

        /**
         * Configuration for analytics data
         */
        private var analytics: AVVAnalytics = AVVAnalytics.Builder().build()


        /**
         * Skin configuration with custom resources
         */
        private var skin: Skin = Skin.Builder().build()

        /**
         * TimeSkip settings
         */
        private var timeSkip: TimeSkip = TimeSkip.Builder().build()

        /**
         * DVR settings
         */
        private var dvr: DVR = DVR.Builder().build()

        /**
         * Stream meta data
         */
        private var streamMetaData: AVVStreamMetaData = AVVStreamMetaData.Builder(streamType).build()

        /**
         * Meta information about assets
         */
        private var contentInformation: AVVContentInfo = AVVContentInfo.Builder().build()

        private var heartbeat: AVVHeartbeat = AVVHeartbeat.Builder().build()

        private var casting: Casting = Casting()

        private var drmData: AVVDrmData = AVVDrmData.Builder().build()

        private var features: AVVFeatureConfig = AVVFeatureConfig.Builder().build()

        private var endScreen: AVVEndScreen = AVVEndScreen.Builder().build()

        private var customUserMessages: CustomUserMessages = CustomUserMessages.Builder().build()

        private var captions: AVVCaptions = AVVCaptions.Builder().build()
        private var watermark: AVVWaterMark = AVVWaterMark.Builder().build()
        /**
         * streamMetaData and playbackOptions take streamType only when the builder is created. A
         * value passed later through streamMetaData() or playbackOptions() replaces them without
         * any check against the builder's streamType.
         */
        private var playbackOptions: AVVPlaybackOptions = AVVPlaybackOptions.Builder(streamType).build()

        /**
         * This is the default provider when no stream setter is called. build() then yields a
         * "Base" provider whose streamUrl is an empty string, not a missing key.
         */
        private fun baseStreamUrlProviderWithEmptyStream() = StreamUrlProviderInfo(
            "Base",
            HashMap<String, Any>().apply { put("streamUrl", "") },
        )

        /**
         * Casting configuration within the player
         */
        fun casting(casting: Casting): Builder = apply { this.casting = casting }

        /**
         * Configuration to connect to stream access
         */
        fun streamAccess(streamAccessUrl: String): Builder =
            apply {
                // All four stream setters overwrite streamUrlProviderInfo as a whole, so the last
                // one called wins. For example, streamUrl("a") followed by streamAccess("b")
                // leaves only the "StreamAccess" provider, with streamAccessUrl set to "b".
                streamUrlProviderInfo = StreamUrlProviderInfo(
                    "StreamAccess",
                    HashMap<String, Any>().apply { put("streamAccessUrl", streamAccessUrl) },
                )
            }

        /**
         * Static stream url
         */
        fun streamUrl(streamUrl: String): Builder =
            apply {
                // This uses the same "Base" provider and key as the default, just with a real URL
                // in place of the empty one.
                streamUrlProviderInfo = StreamUrlProviderInfo(
                    "Base",
                    HashMap<String, Any>().apply { put("streamUrl", streamUrl) },
                )
            }

        /**
         * Configuration to connect to stream access
         */
        fun streamAccess(streamAccessUrl: String, streamAccessUrlDash: String): Builder =
            apply {
                // This stores two keys under one "StreamAccess" provider. With the single-argument
                // overload, streamAccessUrlDash is absent from the map entirely.
                streamUrlProviderInfo = StreamUrlProviderInfo(
                    "StreamAccess",
                    HashMap<String, Any>().apply {
                        put("streamAccessUrl", streamAccessUrl)
                        put("streamAccessUrlDash", streamAccessUrlDash)
                    },
                )
            }

        fun skin(skin: Skin): Builder =
            apply { this.skin = skin }

        fun advertisement(advertisement: AVVAdvertisementConfiguration): Builder =
            apply { this.advertisement = advertisement }

        fun analytics(analytics: AVVAnalytics): Builder =
            apply { this.analytics = analytics }

        /**
         * A caller-built provider replaces any value set by streamUrl() or streamAccess(), and a
         * later call to one of those replaces this one.
         */
        fun streamUrlProvider(streamUrlProviderInfo: StreamUrlProviderInfo): Builder =
            apply { this.streamUrlProviderInfo = streamUrlProviderInfo }

        fun quality(quality: AVVQuality): Builder =
            apply { this.quality = quality }

        fun timeSkip(timeSkip: TimeSkip): Builder =
            apply { this.timeSkip = timeSkip }

        fun dvr(dvr: DVR): Builder =
            apply { this.dvr = dvr }

        fun streamMetaData(info: AVVStreamMetaData): Builder =
            apply { this.streamMetaData = info }

        fun metaInfo(info: AVVContentInfo): Builder =
            apply { this.contentInformation = info }

        fun heartbeat(heartbeat: AVVHeartbeat): Builder =
            apply { this.heartbeat = heartbeat }

        fun drm(drmData: AVVDrmData): Builder =
            apply { this.drmData = drmData }

        fun features(features: AVVFeatureConfig): Builder =
            apply { this.features = features }

        fun endScreen(endScreen: AVVEndScreen) =
            apply { this.endScreen = endScreen }

        fun customUserMessages(messages: CustomUserMessages): Builder =
            apply { this.customUserMessages = messages }

        fun captions(captions: AVVCaptions): Builder =
            apply { this.captions = captions }

        fun watermark(watermark: AVVWaterMark): Builder =
            apply { this.watermark = watermark }

        fun playbackOptions(playbackOptions: AVVPlaybackOptions): Builder =
            apply { this.playbackOptions = playbackOptions }

        /**
         * Each call builds a new AVVConfig that holds the builder's current component objects.
         * Setters only reassign builder fields, so calling them after build() does not change
         * configs already built. rawConfig starts as null in every config this builder produces.
         */
        fun build() =
            AVVConfig(
                videoId = videoId,
                streamUrlProviderInfo = streamUrlProviderInfo,
                skin = skin,
                timeSkip = timeSkip,
                dvr = dvr,
                streamMetaData = streamMetaData,
                contentInformation = contentInformation,
                quality = quality,
                heartbeat = heartbeat,
                casting = casting,
                advertisement = advertisement,
                endScreen = endScreen,
                drmData = drmData,
                analytics = analytics,
                featureConfig = features,
                customUserMessages = customUserMessages,
                captions = captions,
                watermark = watermark,
                playbackOptions = playbackOptions,
            )
    }
}
