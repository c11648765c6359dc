/*
 * Maps orientation changes to presentation mode. On phones, landscape enters presentation mode and
 * portrait exits it. Tablets (per the avv_isTablet resource) and presentation-only players are
 * left alone.
 */
package ag.obraria.avvplayer.player.modes

import ag.obraria.avvplayer.R
import android.content.Context

open class DefaultOrientationBehavior : AVVOrientationBehaviorDelegate {
    override fun onOrientationLandscape(context: Context, modeControllable: ModeControllable) {
        if (modeControllable.presentationModeOnly()) return
        if (!context.resources.getBoolean(R.bool.avv_isTablet)) {
            modeControllable.enterPresentationMode()
        }
    }

    override fun onOrientationPortrait(context: Context, modeControllable: ModeControllable) {
        // Returning early means a presentation-only player is never asked to exit presentation
        // mode.
        if (modeControllable.presentationModeOnly()) return
        if (!context.resources.getBoolean(R.bool.avv_isTablet)) {
            modeControllable.exitPresentationMode()
        }
    }
}
