/*
 * Appends a non-null token directly to the licence acquisition URL, with no separator added; a
 * null token leaves the URL unchanged.
 */
package ag.obraria.avvplayer.player.drm.provider

import ag.obraria.avvplayer.player.drm.AVVDrmLicence

class DrmProviderVerimatrix : DrmProvider {

    override val type: String = "verimatrix"

    override fun prepareLicence(licence: AVVDrmLicence, token: String?) {
        token?.also {
            licence.licenceAcquisitionUrl = licence.licenceAcquisitionUrl + it
        }
    }
}
