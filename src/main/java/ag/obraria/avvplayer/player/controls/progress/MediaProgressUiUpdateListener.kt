/*
 * Declares the callback that receives progress UI values, with a flag for values that come from a
 * drag.
 */
package ag.obraria.avvplayer.player.controls.progress

interface MediaProgressUiUpdateListener {
    fun onMediaProgressUiUpdate(uiValues: MediaProgressUIValues, isDrag: Boolean)
}
