/*
 * Checks an AVVConfig and corrects it in place before use. validate runs the chromecast, heartbeat
 * and DRM steps in that order, so casting and heartbeat may already be switched off when the DRM
 * step throws a config error for a blank or invalid licence URL.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.feature.AVVFeatureType
import ag.obraria.avvplayer.player.mediasession.heartbeat.HeartbeatType
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.AVVUrlUtil

internal class ConfigValidation(
    val config: AVVConfig,
) {

    val tag = "ConfigValidation"

    fun validate(configValidationAdapter: ConfigValidationAdapter) {
        validateChromecast(configValidationAdapter)
        validateHeartbeat()
        validateDrm()
    }

    /**
     * Without a cast receiver id, the casting feature is removed and chromecast is disabled.
     * Separately, an invalid credentials request is dropped, and a null configUrl forces
     * forceMediaUrl to true.
     */
    private fun validateChromecast(adapter: ConfigValidationAdapter) {
        if (!adapter.hasCastReceiverId()) {
            config.featureConfig.removeFeatureByType(AVVFeatureType.CASTING)
            if (config.casting.chromecast.enabled) {
                config.casting.chromecast.enabled = false
            }
            AVVLog.d(tag, "Chromecast disabled, due to missing CastReceiverId")
        }
        config.casting.chromecast.credentialsRequest?.let { credentialRequest ->
            if (!credentialRequest.isUrlValid) {
                config.casting.chromecast.credentialsRequest = null
            }
        }
        if (!config.casting.chromecast.forceMediaUrl) {
            if (config.casting.chromecast.configUrl == null) config.casting.chromecast.forceMediaUrl = true
        }
    }

    private fun validateDrm() {
        config.drmData.drmLicence?.let {
            if (it.licenceAcquisitionUrl.isEmpty() || !AVVUrlUtil.isValidUrl(it.licenceAcquisitionUrl)) {
                throw AVVError.create(
                    AVVError.Type.ConfigError.errorCode,
                    "",
                    "DRM Licence Url is empty or invalid",
                    -1,
                )
            }
        }
    }

    private fun validateHeartbeat() {
        val heartbeat = config.heartbeat
        val allExampleUrls = if (heartbeat.type == HeartbeatType.DEFAULT) {
            // A DEFAULT heartbeat must carry an initialize request; if it is null, this throws
            // before any URL is checked.
            val initializeRequest = heartbeat.initializeRequest!!
            arrayOf(
                initializeRequest.url,
                heartbeat.validationRequest.url,
            )
        } else {
            arrayOf(heartbeat.validationRequest.url)
        }
        // A non-empty result disables the whole heartbeat, no matter which of the one or two URLs
        // caused it.
        val invalidUrls = AVVUrlUtil.areAllUrlsValid(*allExampleUrls)
        if (invalidUrls.isNotEmpty()) {
            heartbeat.enabled = false
            AVVLog.d(tag, "Heartbeat disabled, due to invalid Urls")
        }
    }
}
