/*
 * Puts a non-null token into the licence request headers under a fixed authorization header; a
 * null token changes nothing.
 */
package ag.obraria.avvplayer.player.drm.provider

import ag.obraria.avvplayer.player.drm.AVVDrmLicence

class DrmProviderBuy : DrmProvider {

    override val type: String = "buy"

    override fun prepareLicence(licence: AVVDrmLicence, token: String?) {
        token?.also {
            licence.requestHeaders["x-keyos-authorization"] = it
        }
    }

}
