/*
 * Defines a DRM provider, named by a type string, that prepares an AVVDrmLicence for an optional
 * provider id.
 */
package ag.obraria.avvplayer.player.drm.provider

import ag.obraria.avvplayer.player.drm.AVVDrmLicence

interface DrmProvider {

    val type: String

    fun prepareLicence(drmLicence: AVVDrmLicence, providerId: String?)
}
