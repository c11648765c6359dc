/*
 * Inflates a corner-specific watermark layout chosen from the watermark's position and, when an
 * image URL is set, has Picasso load that image into the layout's watermark ImageView.
 */
package ag.obraria.avvplayer.player.watermark

import ag.obraria.avvplayer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso

class AVVDefaultWatermarkOverlay : AVVWatermarkOverlayDelegate {

    private fun getLayoutFromPosition(position: AVVWaterMark.Position): Int {
        // The when is an expression without an else branch, so it must cover every Position value
        // to compile.
        return when (position) {
            AVVWaterMark.Position.TopLeft -> R.layout.avv_watermark_tl
            AVVWaterMark.Position.BottomLeft -> R.layout.avv_watermark_bl
            AVVWaterMark.Position.TopRight -> R.layout.avv_watermark_tr
            AVVWaterMark.Position.BottomRight -> R.layout.avv_watermark_br
        }
    }

    override fun onCreateView(context: Context, parent: ViewGroup, watermark: AVVWaterMark): View {
        // The parent supplies layout params, but attachToRoot is false, so the caller must add the
        // returned view itself.
        val view = LayoutInflater.from(context).inflate(getLayoutFromPosition(watermark.position), parent, false)
        // With an empty URL no load is started and the ImageView keeps whatever its layout
        // defines.
        if (watermark.imageUrl.isNotEmpty()) {
            Picasso.get().load(watermark.imageUrl).into(view.findViewById<ImageView>(R.id.watermark), null)
        }
        return view
    }
}
