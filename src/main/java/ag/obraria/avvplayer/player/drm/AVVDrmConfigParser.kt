/*
 * Turns the "drmData" object into AVVDrmData. It reads enabled and provider, then a licence URL
 * for widevine and one for playready, each from licenseType.<device>. The key it looks up there
 * depends on useMultiDrm. Without "drmData", the builder defaults are returned.
 */
package ag.obraria.avvplayer.player.drm

import ag.obraria.avvplayer.config.ConfigItemParser
import org.json.JSONObject

/**
 * A parser for parsing DRM settings. The value of useMultiDrm selects which
 * licence acquisition URL key is read.
 */
class AVVDrmConfigParser(private val useMultiDrm: Boolean = false) :
    ConfigItemParser<AVVDrmData> {

    private fun getLicenceObject(drmData: JSONObject, device: String): JSONObject? {
        return drmData.optJSONObject("licenseType")?.optJSONObject(device)

    }

    private fun parseDrmLicence(licenceObject: JSONObject?): String? {
        return licenceObject?.let {
            val lookupKey = if (useMultiDrm) {
                "licenseAcquisitionUrlStreamKeeper"
            } else {
                "licenseAcquisitionUrl"
            }
            // If the device object exists but the key does not, the result is "" rather than null,
            // so a licence with an empty URL is still added; only a missing device object yields
            // null.
            it.optString(lookupKey, "")
        }
    }

    override fun parse(json: JSONObject): AVVDrmData {
        val builder = AVVDrmData.Builder()
        json.optJSONObject("drmData")?.let {
            if (it.has("enabled")) {
                builder.enabled(it.optBoolean("enabled"))
            }
            // optString gives "" when provider is absent, which replaces the builder's "base"
            // default.
            val providerId: String = it.optString("provider")
            builder.provider(providerId)

            val widevine: String? = parseDrmLicence(getLicenceObject(it, "widevine"))
            val playready: String? = parseDrmLicence(getLicenceObject(it, "playready"))

            // Both licences may be added. Which one is used is decided later by
            // AVVDrmData.drmType, which this parser leaves at WIDEWINE.
            if (widevine != null) {
                builder.addLicence(DrmType.WIDEWINE, widevine)
            }
            if (playready != null) {
                builder.addLicence(DrmType.PLAYREADY, playready)
            }
        }
        return builder.build()
    }
}
