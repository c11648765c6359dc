/*
 * Binds one AVVRelatedVideo to a RecyclerView row. A tap reports the video to the endscreen
 * callback, Picasso loads the thumbnail and the title text is set.
 */
package ag.obraria.avvplayer.player.endscreen.relatedvideo

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.endscreen.AVVEndscreenCallback
import ag.obraria.avvplayer.util.AVVUrlUtil

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class RelatedVideoViewHolder(itemView: View, val callback: AVVEndscreenCallback) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(avvRelatedVideo: AVVRelatedVideo) {
        // The listener is replaced on every bind, so a recycled row reports the video it was last
        // bound to.
        itemView.setOnClickListener {
            callback.selectRelatedVideo(avvRelatedVideo)
        }

        val mainImage: ImageView = itemView.findViewById(R.id.relatedVideoImage)
        val title: TextView = itemView.findViewById(R.id.relatedVideoTitle)

        // An empty or invalid URL falls back to the black_16_9 drawable.
        if (avvRelatedVideo.image.isNotEmpty() && AVVUrlUtil.isValidUrl(avvRelatedVideo.image)) {
            val picasso: Picasso = Picasso.get()
            picasso.load(avvRelatedVideo.image).into(mainImage, null)
        } else {
            Picasso.get().load(R.drawable.black_16_9).into(mainImage, null)
        }

        title.text = avvRelatedVideo.title
    }
}
