package ag.obraria.avvplayer.player.drm

/**
 * Matched against AVVDrmData.drmType to choose the licence drmLicence returns.
 */
enum class DrmType {
    WIDEWINE,
    PLAYREADY
}
