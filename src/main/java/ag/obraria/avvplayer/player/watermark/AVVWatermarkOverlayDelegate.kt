/*
 * Callback contract for creating the view that displays a given watermark inside a parent
 * container.
 */
package ag.obraria.avvplayer.player.watermark

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface AVVWatermarkOverlayDelegate {
  fun onCreateView(context: Context, parent: ViewGroup, waterMark: AVVWaterMark): View
}
