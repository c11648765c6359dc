/*
 * Checks, under Robolectric, what a video config looks like after the steps the player runs on it:
 * parse the JSON, let an optional callback adapt it, apply feature access rights, then validate
 * it. Each test reads a JSON file by video id, optionally edits it with JSONObject, and hands it
 * to prepare. prepare returns the finished config or lets the AVVError from validation escape. The
 * completeHeartbeatUrls callback and the noCastReceiver adapter are shared by several tests. The
 * order inside prepare matters, since denials made by a callback must be in place before access
 * rights and validation run.
 */
package ag.obraria.avvplayer

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVConfigAdaptationCallback
import ag.obraria.avvplayer.config.AVVConfigParser
import ag.obraria.avvplayer.config.ConfigAdaptation
import ag.obraria.avvplayer.config.ConfigValidation
import ag.obraria.avvplayer.config.ConfigValidationAdapter
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.feature.AVVFeatureConfig
import ag.obraria.avvplayer.player.feature.AVVFeatureType
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.heartbeat.HeartbeatType
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionType
import ag.obraria.avvplayer.util.fromMillisToReadableDuration
import android.app.Application
import androidx.media3.common.C
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The steps PlayerCore runs on a loaded video config, behind the licence check: AVVConfigParser,
 * ConfigAdaptation (caller's callback, then feature access rights) and ConfigValidation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerConfigTest {

    /**
     * The path is resolved against the process working directory; a missing file makes readText
     * throw before any config step runs.
     */
    private fun standInConfig(videoId: Int) = File("stubs/server/data/player/$videoId.json").readText()

    /**
     * Validation is told there is no cast receiver id, and theLiveConfigIsReadyForPlayback expects
     * Chromecast to end up disabled because of it.
     */
    private val noCastReceiver = object : ConfigValidationAdapter {
        override fun hasCastReceiverId() = false
    }

    /** What the app's adaptation does with the stand-in configs: relative heartbeat URLs become absolute. */
    private val completeHeartbeatUrls = object : AVVConfigAdaptationCallback() {
        // Mutates the parsed config in place and touches only the heartbeat request URLs.
        override fun adaptConfig(config: AVVConfig) {
            with(config.heartbeat) {
                // initializeRequest and cancelRequest may be null and are dropped by
                // listOfNotNull. Each remaining URL gets a fixed base prefixed to it, so running
                // this twice on one config would prefix it twice.
                listOfNotNull(initializeRequest, validationRequest, cancelRequest)
                    .forEach { it.url = "http://127.0.0.1:8089" + it.url }
            }
        }
    }

    /** As PlayerCore.loadConfig: callback, access rights, validation. */
    private fun prepare(json: String, callback: AVVConfigAdaptationCallback? = null): AVVConfig {
        val config = AVVConfigParser().parse(json)
        val adaptation = ConfigAdaptation(config)
        // With no callback the adaptation step is skipped, but access rights and validation still
        // run.
        callback?.let { adaptation.adaptTo(it) }
        // Runs after the callback, so features the callback denied are reflected when access
        // rights are applied.
        adaptation.adaptConfigFeatureItemsToAccessRights()
        // Throws AVVError for an invalid config; aDrmLicenceWithoutAcquisitionUrlFailsValidation
        // relies on that.
        ConfigValidation(config).validate(noCastReceiver)
        return config
    }

    @Test
    fun theLiveConfigIsReadyForPlayback() {
        // Id 1001 is the live config, and the callback is needed for the heartbeat to stay
        // enabled.
        val config = prepare(standInConfig(1001), completeHeartbeatUrls)

        assertEquals(1001, config.videoId)
        assertEquals(AVVStreamType.LIVE, config.streamMetaData.streamType)
        assertEquals("StreamAccess", config.streamUrlProviderInfo.providerClass)
        assertEquals("http://127.0.0.1:8089/player/streamaccess/1001",
            config.streamUrlProviderInfo.data["streamAccessUrl"])
        assertEquals(PlayPositionType.LIVE, config.playbackOptions.playPosition.type)
        assertTrue(config.playbackOptions.autoPlay)
        assertTrue(config.dvr.allowDvr)
        with(config.heartbeat) {
            assertTrue(enabled)
            assertEquals(HeartbeatType.DEFAULT, type)
            assertEquals("http://127.0.0.1:8089/player/heartbeat/init", initializeRequest!!.url)
            assertEquals("http://127.0.0.1:8089/player/heartbeat/validate", validationRequest.url)
            assertEquals("http://127.0.0.1:8089/player/heartbeat/cancel", cancelRequest!!.url)
            assertEquals(30_000L, validationIntervalMs)
        }
        // without a cast receiver id casting is switched off
        assertFalse(config.casting.chromecast.enabled)
    }

    @Test
    fun theOnDemandConfigStartsFromTheBeginning() {
        // Id 1002 is on demand; an ABSOLUTE_POSITION_MS position of 0 means playback starts at the
        // beginning.
        val config = prepare(standInConfig(1002), completeHeartbeatUrls)

        assertEquals(AVVStreamType.VOD, config.streamMetaData.streamType)
        assertEquals(PlayPositionType.ABSOLUTE_POSITION_MS, config.playbackOptions.playPosition.type)
        assertEquals(0L, config.playbackOptions.playPosition.value)
    }

    @Test
    fun heartbeatUrlsTheAppLeavesRelativeSwitchTheHeartbeatOff() {
        // Without the callback the heartbeat URLs stay as in the file, and the test expects the
        // heartbeat to end up disabled.
        val config = prepare(standInConfig(1001))

        assertFalse(config.heartbeat.enabled)
    }

    @Test
    fun premiumFeaturesFollowTheAccessTheCallbackGives() {
        // Adds two premium features and a quality block to the live config, with maxBitrate given
        // as 1500.
        val json = JSONObject(standInConfig(1001))
            .put("premiumFeatures", org.json.JSONArray(listOf("hd", "dvr")))
            .put("quality", JSONObject().put("enabled", true).put("maxBitrate", 1500))
            .toString()
        val denyAll = object : AVVConfigAdaptationCallback() {
            override fun changeFeatureAccess(featureConfig: AVVFeatureConfig) {
                featureConfig.denyAccess(AVVFeatureType.HD)
                featureConfig.denyAccess(AVVFeatureType.DVR)
            }
        }

        // The same JSON is prepared twice: once with HD and DVR denied, once with no callback.
        val denied = prepare(json, denyAll)
        val granted = prepare(json)

        // With HD denied the configured cap applies, so 1500 reads back as 1_500_000. With HD
        // granted the cap is lifted to Int.MAX_VALUE. DVR follows its own access the same way.
        assertEquals(1_500_000, denied.quality.maxBitrate)
        assertFalse(denied.dvr.allowDvr)
        assertEquals(Int.MAX_VALUE, granted.quality.maxBitrate)
        assertTrue(granted.dvr.allowDvr)
    }

    @Test
    fun aDrmLicenceWithoutAcquisitionUrlFailsValidation() {
        // An enabled widevine licence with an empty licenseAcquisitionUrl is added to the
        // on-demand config.
        val json = JSONObject(standInConfig(1002)).put("drmData", JSONObject(
            """{"enabled": true, "provider": "base", "licenseType": {"widevine": {"licenseAcquisitionUrl": ""}}}"""
        )).toString()

        val error = assertThrows(AVVError::class.java) { prepare(json, completeHeartbeatUrls) }

        // The error is matched by its internal code, which must equal the ConfigError type's code.
        assertEquals(AVVError.Type.ConfigError.errorCode, error.internalErrorCode)
    }

    @Test
    fun anInVideoAdKeepsItsEpochMillisecondTime() {
        // The ad time is larger than Int.MAX_VALUE, so it survives only if it is read as a Long
        // without truncation.
        val json = JSONObject(standInConfig(1002)).put("advertisement", JSONObject(
            """{"enabled": true, "invideos": [{"id": "1", "time": 1588482313960, "url": "//cdn.example/ad.m3u8"}]}"""
        )).toString()

        // single() also fails unless exactly one mid-roll results.
        assertEquals(1588482313960L, prepare(json, completeHeartbeatUrls).advertisement.ads.midRolls.single().time)
    }

    @Test
    fun anUnsetDurationReadsAsZero() {
        // C.TIME_UNSET is media3's negative marker for an unknown time; the expected text is
        // 00:00, not a negative duration.
        assertEquals("00:00", fromMillisToReadableDuration(C.TIME_UNSET))
    }
}
