package ag.obraria.avvplayer.player.ui

/**
 * Names the player's overlay layers, each with a distinct index from 0 to 12.
 */
enum class OverlayType(val index: Int) {
    EXO_PLAYER(0),
    WATERMARK(1),
    REMOTE_DEVICE_INFO(2),
    SUBTITLES(3),
    CONTROLS(4),
    ADVERTISEMENT(5),
    LOADING(6),
    PREVIEW(7),
    RESUME(8),
    FEATURE(9),
    END_SCREEN(10),
    ERROR(11),
    DEBUG(12);

    companion object {
        /**
         * Linear search by index: get(4) returns CONTROLS, and get(13) returns null.
         */
        fun get(index: Int): OverlayType? {
            for (type in values()) {
                if (type.index == index) {
                    return type
                }
            }
            return null
        }
    }
}
