/*
 * Base track with a display name, a support flag and a selection flag that the track builders set.
 */
package ag.obraria.avvplayer.player.tracks

open class AVVTrack(val name: String, val isSupported: Boolean) {
    var isSelected = false
}
