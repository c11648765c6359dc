/*
 * Holds DRM settings and picks one licence. drmLicence is null when disabled; otherwise it is the
 * first licence whose type equals drmType. The licence set is the same one the builder filled, and
 * addDrmLicence and addLicence keep adding to it after build.
 */
package ag.obraria.avvplayer.player.drm

import ag.obraria.avvplayer.config.AVVConfigItem

class AVVDrmData private constructor(
    private var enabled: Boolean,
    val provider: String,
    private var licences: MutableSet<AVVDrmLicence>,
    var drmType: DrmType,
    var multiSession: Boolean
) : AVVConfigItem<AVVDrmData> {

    fun addDrmLicence(license: AVVDrmLicence) {
        this.licences.add(license)
    }

    /**
     * Licences added after build are also considered by drmLicence.
     */
    fun addLicence(drmType: DrmType, licenceUrl: String) {
        licences.add(AVVDrmLicence(drmType, licenceUrl))
    }

    val drmLicence: AVVDrmLicence?
        get() = when {
            // Examples: enabled false gives null even when a matching licence exists; enabled true
            // with drmType PLAYREADY and only a widevine licence also gives null.
            enabled.not() -> null
            else -> licences.firstOrNull { it.drmType == drmType }
        }

    class Builder {

        private var enabled: Boolean = false
        private var provider: String = "base"
        private var multiSession: Boolean = false
        private val licences: MutableSet<AVVDrmLicence> = mutableSetOf()
        /**
         * Unless drmType() is called, only a WIDEWINE licence can be returned by drmLicence.
         */
        private var drmType: DrmType = DrmType.WIDEWINE

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun provider(provider: String) = apply { this.provider = provider }


        fun multiSession(multiSession: Boolean) = apply { this.multiSession = multiSession }

        fun addLicence(licence: AVVDrmLicence) = apply { licences.add(licence) }

        fun addLicence(drmType: DrmType, licenceUrl: String) =
            addLicence(AVVDrmLicence(drmType, licenceUrl))

        fun drmType(drmType: DrmType) = apply { this.drmType = drmType }

        fun build() = AVVDrmData(
            enabled = enabled,
            provider = provider,
            multiSession = multiSession,
            licences = licences,
            drmType = drmType
        )
    }
}
