/*
 * The three modes of the live indicator: off, at the live edge, or behind it.
 */
package ag.obraria.avvplayer.player.controls.progress

enum class LiveIndicatorState {
    DISABLED,
    LIVE,
    DVR
}
