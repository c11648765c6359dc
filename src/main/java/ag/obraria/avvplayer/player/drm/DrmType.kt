package ag.obraria.avvplayer.player.drm

/**
 * Matched against AVVDrmData.drmType to choose the licence getDrmLicence returns.
 */
enum class DrmType {
    WIDEWINE,
    PLAYREADY
}
