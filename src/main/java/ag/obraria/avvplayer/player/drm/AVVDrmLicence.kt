/*
 * Holds a DRM type, its licence URL and extra headers for the licence request.
 */
package ag.obraria.avvplayer.player.drm

class AVVDrmLicence(
    val drmType: DrmType,
    var licenceAcquisitionUrl: String,
    val requestHeaders: MutableMap<String, String> = mutableMapOf()
)
