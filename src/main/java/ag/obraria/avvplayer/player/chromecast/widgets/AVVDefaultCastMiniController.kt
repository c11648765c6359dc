package ag.obraria.avvplayer.player.chromecast.widgets

import ag.obraria.avvplayer.R
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Default cast mini controller with its layout defined in [R.layout.avv_cast_minicontroller].
 */
class AVVDefaultCastMiniController : AVVAbsCastMiniController() {

    /**
     * Returns image icon ImageView.
     */
    override fun getIconImageView(rootView: View): ImageView? {
        // These lookups return null when the root view has no view with the id, which the nullable
        // return types allow.
        return rootView.findViewById(R.id.icon_view)
    }

    /**
     * Returns title TextView.
     */
    override fun getTitleTextView(rootView: View): TextView? {
        return rootView.findViewById(R.id.title_view)
    }

    /**
     * Returns subtitle TextView.
     */
    override fun getSubTitleTextView(rootView: View): TextView? {
        return rootView.findViewById(R.id.subtitle_view)
    }

    /**
     * Returns play/pause ImageView
     */
    override fun getPlayPause(rootView: View): ImageView? {
        return rootView.findViewById(R.id.playPauseButton)
    }

    /**
     * Returns loading progress bar.
     */
    override fun getProgressBar(rootView: View): ProgressBar? {
        return rootView.findViewById(R.id.progressBar)
    }

    /**
     * Returns root layout id of mini controller.
     */
    override val layoutId: Int
        get() = R.layout.avv_cast_minicontroller

    /**
     * The given DrawableSet is ignored, so the icons shown are whatever the layout itself
     * declares.
     */
    override fun setDrawables(drawableSet: DrawableSet) {
        // no op
    }
}
