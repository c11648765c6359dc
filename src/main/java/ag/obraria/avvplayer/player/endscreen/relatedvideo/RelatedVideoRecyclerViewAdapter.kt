/*
 * Feeds a list of related videos into a RecyclerView. Each row inflates the horizontal
 * related-video layout. The row's view holder gets the shared endscreen callback and binds one
 * entry.
 */
package ag.obraria.avvplayer.player.endscreen.relatedvideo

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.endscreen.AVVEndscreenCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class RelatedVideoRecyclerViewAdapter(val callback: AVVEndscreenCallback) :
    RecyclerView.Adapter<RelatedVideoViewHolder>() {

    var relatedVideos: List<AVVRelatedVideo>? = null
        set(value) {
            field = value
            // Each new list, null included, rebinds every row. When the list is null, getItemCount
            // returns 0, so nothing is shown.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return relatedVideos?.size ?: 0
    }

    override fun onBindViewHolder(holder: RelatedVideoViewHolder, position: Int) {
        relatedVideos?.also { relatedVideos ->
            val relatedVideo = relatedVideos[position]

            holder.bind(relatedVideo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedVideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.avv_relatedvideo_horizontal, parent, false)

        return RelatedVideoViewHolder(view, callback)
    }
}
