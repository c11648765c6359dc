/*
 * Converts pixels to dp using the system display density.
 */
package ag.obraria.avvplayer.player.ui

import android.content.res.Resources

internal class PxTpDpConverter {
    companion object {
        fun convert(px: Int): Int {
            // Truncates toward zero: 301 px at density 2.0 gives 150.
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
