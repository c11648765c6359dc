/*
 * Turns a JSON config document into an AVVConfig. The root object is parsed once, and two
 * top-level keys set the video id and stream type. Each section parser then reads its own part of
 * that same root object to fill the builder, and the built config also keeps the parsed JSON.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementConfigurationParser
import ag.obraria.avvplayer.player.analytics.AVVAnalyticsParser
import ag.obraria.avvplayer.player.chromecast.CastingParser
import ag.obraria.avvplayer.player.controls.DvrParser
import ag.obraria.avvplayer.player.controls.TimeSkipParser
import ag.obraria.avvplayer.player.customMessage.CustomUserMessageParser
import ag.obraria.avvplayer.player.drm.AVVDrmConfigParser
import ag.obraria.avvplayer.player.endscreen.AVVEndscreenConfigParser
import ag.obraria.avvplayer.player.feature.FeatureParser
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatConfigParser
import ag.obraria.avvplayer.player.metadata.AVVStreamMetaDataConfigParser
import ag.obraria.avvplayer.player.metadata.ContentInfoParser
import ag.obraria.avvplayer.player.playbackoptions.AVVPlaybackOptionsConfigParser
import ag.obraria.avvplayer.player.skin.SkinParser
import ag.obraria.avvplayer.player.tracks.captions.CaptionsParser
import ag.obraria.avvplayer.player.tracks.quality.AVVQualityParser
import ag.obraria.avvplayer.player.watermark.AVVWatermarkConfigParser
import ag.obraria.avvplayer.streamurlproviding.StreamUrlProviderParser
import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.AVVLog

import org.json.JSONObject

/**
 * useMultiDrm is passed only to the DRM section parser; every other section is parsed the same way
 * whatever its value.
 */
class AVVConfigParser(private val useMultiDrm: Boolean = false) : AVVParser<AVVConfig> {

  override fun parse(input: String): AVVConfig {
    // Invalid JSON makes the JSONObject constructor throw JSONException, which propagates out of
    // parse.
    val jsonConfig = JSONObject(input)
    // A missing isLivestream key is only logged, not rejected; optBoolean below then yields false,
    // so such a config is treated as VOD.
    if (!jsonConfig.has("isLivestream")) {
      AVVLog.e("AVVConfig", "isLiveStream not defined in Config")
    }
    val isLiveStream: Boolean = jsonConfig.optBoolean("isLivestream")

    // optInt gives 0 when videoid is absent or not numeric, so the builder always receives an id
    // even for an incomplete document.
    val avvConfigBuilder =
        AVVConfig.Builder(
                jsonConfig.optInt("videoid"),
                if (isLiveStream) AVVStreamType.LIVE else AVVStreamType.VOD
            )
            .streamUrlProvider(StreamUrlProviderParser().parse(jsonConfig))
            .skin(SkinParser().parse(jsonConfig))
            .streamMetaData(AVVStreamMetaDataConfigParser().parse(jsonConfig))
            .timeSkip(TimeSkipParser().parse(jsonConfig))
            .dvr(DvrParser().parse(jsonConfig))
            .metaInfo(ContentInfoParser().parse(jsonConfig))
            .casting(CastingParser().parse(jsonConfig))
            .heartbeat(AVVHeartbeatConfigParser().parse(jsonConfig))
            .quality(AVVQualityParser().parse(jsonConfig))
            .advertisement(AVVAdvertisementConfigurationParser().parse(jsonConfig))
            .drm(AVVDrmConfigParser(useMultiDrm).parse(jsonConfig))
            .analytics(AVVAnalyticsParser().parse(jsonConfig))
            .features(FeatureParser().parse(jsonConfig))
            .endScreen(AVVEndscreenConfigParser().parse(jsonConfig))
            .customUserMessages(CustomUserMessageParser().parse(jsonConfig))
            .captions(CaptionsParser().parse(jsonConfig))
            .watermark(AVVWatermarkConfigParser().parse(jsonConfig))
            .playbackOptions(AVVPlaybackOptionsConfigParser().parse(jsonConfig))

    // rawConfig is set after build, so the result carries the full parsed JSON, including keys
    // that no section parser reads.
    return avvConfigBuilder.build().apply { rawConfig = jsonConfig }
  }
}
