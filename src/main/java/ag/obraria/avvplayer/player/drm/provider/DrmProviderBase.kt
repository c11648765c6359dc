/*
 * Provider that leaves the licence untouched; the factory returns it for unregistered types.
 */
package ag.obraria.avvplayer.player.drm.provider

import ag.obraria.avvplayer.player.drm.AVVDrmLicence

class DrmProviderBase : DrmProvider {
    override val type: String = "base"
    override fun prepareLicence(licence: AVVDrmLicence, token: String?) {

    }
}
