/*
 * Groups cast seek-button, slider and time-label switches, all enabled by default, with a default
 * seek step of 20.
 */
package ag.obraria.avvplayer.player.chromecast.connection

data class CastControls(
    val seekBackButtonEnabled: Boolean = true,
    val seekForwardButtonEnabled: Boolean = true,
    val seekButtonSeconds: Int = 20,
    val progressSliderEnabled: Boolean = true,
    val timeLabelsEnabled: Boolean = true
)
