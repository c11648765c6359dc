/*
 * Builds the large end screen: countdown, watch-again and next-video sections, plus a horizontal
 * RecyclerView of the related videos after the next one, with the callback handed to
 * RelatedVideoRecyclerViewAdapter.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.endscreen.relatedvideo.RelatedVideoRecyclerViewAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class LargeEndScreenInflater : EndScreenInflater() {

    override fun bindLayout(
        view: View,
        avvConfig: AVVConfig,
        callback: AVVEndscreenCallback
    ): View {
        val relatedVideoList = view.findViewById<RecyclerView>(R.id.relatedVideoList)
        bindCountdownView(view, callback)
        bindWatchAgainView(view, avvConfig, callback)
        bindWatchNextVideoView(view, avvConfig, callback)

        // The first related video is already shown as the next video, so the list starts at the
        // second one. With one or zero related videos, the list is empty.
        val relatedVideos = avvConfig.endScreen.getRelatedVideosWithoutNextVideo()

        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(view.context) {
            // Every item takes a quarter of the list's width
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // The width is set on every params check, and returning true accepts any params.
                // For a list 1080 px wide, each item gets 270 px.
                lp?.width = width / 4
                return true
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        relatedVideoList.layoutManager = layoutManager
        val adapter = RelatedVideoRecyclerViewAdapter(callback)
        adapter.relatedVideos = relatedVideos
        relatedVideoList.adapter = adapter
        return view
    }

    override fun endScreenLayoutId(): Int = R.layout.avv_endscreen_large
}
