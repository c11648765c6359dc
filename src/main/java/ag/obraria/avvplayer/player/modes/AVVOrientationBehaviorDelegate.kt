/*
 * Callback pair for landscape and portrait orientation; each receives a context and the mode
 * controls.
 */
package ag.obraria.avvplayer.player.modes

import android.content.Context

interface AVVOrientationBehaviorDelegate {
    fun onOrientationLandscape(context: Context, modeControllable: ModeControllable)
    fun onOrientationPortrait(context: Context, modeControllable: ModeControllable)
}
