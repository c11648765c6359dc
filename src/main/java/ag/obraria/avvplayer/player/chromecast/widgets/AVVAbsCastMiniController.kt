/*
 * Abstract Fragment for a Cast mini controller. Subclasses supply the layout and its child views,
 * and onCreateView binds them to a UIMediaController built from the host activity. Progress does
 * not come from that controller. While the fragment is resumed, it listens to the shared
 * AVVCastConnection and passes each report to ProgressPresentation, which calls back
 * onMediaProgressUiUpdate to move the progress bar. The media controller lives from onCreateView
 * to onDestroyView, where it is disposed. Each binding is skipped when the activity or the
 * matching view is missing.
 */
package ag.obraria.avvplayer.player.chromecast.widgets

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgress
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgressListener
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUIValues
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUiUpdateListener
import ag.obraria.avvplayer.player.controls.progress.ProgressPresentation
import ag.obraria.avvplayer.util.AVVLog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import java.util.Collections

/**
 * Class which converts events from a [UIMediaController] into a UI that uses the Cast SDK's
 * [com.google.android.gms.cast.framework.media.widget] UI widgets.
 */
abstract class AVVAbsCastMiniController : Fragment(), AVVCastMediaProgressListener,
    MediaProgressUiUpdateListener {

    /**
     * Resource ids for the play/pause toggle icons. Subclasses may replace the defaults in
     * setDrawables before the icons are loaded.
     */
    inner class DrawableSet(
        var playDrawable: Int = R.drawable.cast_ic_mini_controller_play,
        var pauseDrawable: Int = R.drawable.cast_ic_mini_controller_pause,
        var stopDrawable: Int = R.drawable.cast_ic_mini_controller_stop
    )

    /**
     * One set per fragment, offered to setDrawables on each onCreateView.
     */
    private val drawableSet = DrawableSet()

    /**
     * Reports computed UI values back to this fragment through MediaProgressUiUpdateListener.
     */
    private val progressPresentation = ProgressPresentation(this)
    /**
     * Kept from onCreateView for later progress updates; while null, updates are ignored.
     */
    private var progressBar: ProgressBar? = null
    private var uiMediaController: UIMediaController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val activity = activity
        // With no activity attached the controller is null, and every bind below is skipped.
        val mediaController = if (activity != null) UIMediaController(activity) else null
        uiMediaController = mediaController
        val rootView = inflater.inflate(layoutId, parent, false)

        // Hide initially
        rootView.visibility = View.GONE

        // Must run before the drawables are loaded below, so that subclass overrides take effect.
        setDrawables(drawableSet)

        progressBar = getProgressBar(rootView)

        if (mediaController != null) {
            // 8 equals View.GONE, the visibility used while no media session is active, which
            // matches the initial hidden state.
            mediaController.bindViewVisibilityToMediaSession(rootView, 8)
        }

        val titleView = getTitleTextView(rootView)
        if (titleView != null && mediaController != null) {
            val metadataKeys = Collections.singletonList(MediaMetadata.KEY_TITLE)
            mediaController.bindTextViewToMetadataOfCurrentItem(titleView, metadataKeys)
        }

        val subtitleView = getSubTitleTextView(rootView)
        if (subtitleView != null && mediaController != null) {
            mediaController.bindTextViewToSmartSubtitle(subtitleView)
        }

        // Called even when the controller is null, so overrides must handle null.
        setRootViewClickBehaviour(rootView, mediaController)

        // Guards the requireContext calls below, which throw when the fragment is detached.
        if (context != null) {
            val playPauseView = getPlayPause(rootView)
            if (playPauseView != null && mediaController != null) {
                val playDrawable: Drawable =
                    ContextCompat.getDrawable(requireContext(), drawableSet.playDrawable)!!
                val pauseDrawable: Drawable =
                    ContextCompat.getDrawable(requireContext(), drawableSet.pauseDrawable)!!
                val stopDrawable: Drawable =
                    ContextCompat.getDrawable(requireContext(), drawableSet.stopDrawable)!!
                // The loading indicator is a new ProgressBar that is never added to the layout.
                mediaController.bindImageViewToPlayPauseToggle(
                    playPauseView,
                    playDrawable,
                    pauseDrawable,
                    stopDrawable,
                    ProgressBar(context),
                    true
                )
            }
        }

        val iconWidth = resources.getDimensionPixelSize(R.dimen.cast_mini_controller_icon_width)
        val iconHeight = resources.getDimensionPixelSize(R.dimen.cast_mini_controller_icon_height)
        val iconView = getIconImageView(rootView)
        if (iconView != null && mediaController != null) {
            // Requests an image sized to the mini controller icon dimensions and shows the
            // placeholder while no image is available.
            mediaController.bindImageViewToImageOfCurrentItem(
                iconView,
                ImageHints(2, iconWidth, iconHeight),
                R.drawable.cast_album_art_placeholder
            )
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Registration here is paired with removal in onPause, so only a resumed fragment receives
        // progress reports.
        AVVCastConnection.instance.addMediaProgressListener(this)
    }

    override fun onPause() {
        AVVCastConnection.instance.removeMediaProgressListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the controller's bindings; clearing the field drops the reference along with
        // the destroyed view.
        uiMediaController?.dispose()
        uiMediaController = null
        super.onDestroyView()
    }

    /**
     * Override callback to set custom click behavior on [rootView].
     * By default [UIMediaController.bindViewToLaunchExpandedController] is bound to [rootView].
     *
     * @param rootView Root view to customize.
     * @param uiMediaController UIMediaController
     */
    open fun setRootViewClickBehaviour(
        rootView: View,
        uiMediaController: UIMediaController?,
    ) {
        uiMediaController?.bindViewToLaunchExpandedController(rootView)
    }

    /**
     * Listen to receiver's application events
     */
    override fun onCastMediaProgressUpdate(progress: AVVCastMediaProgress) {
        AVVLog.d(javaClass.simpleName, "${progress}")
        progressPresentation.apply {
            progress.let {
                distributionType = it.distributionType
                streamStartDate = it.scheduledFor
                // Buffer progress is always 0, since the receiver's report carries no buffer
                // position.
                onMediaProgressChanged(
                    progressMs = it.currentPosition,
                    bufferProgressMs = 0L,
                    durationMs = it.duration,
                    streamType = it.streamType
                )
            }
        }
    }

    /**
     * Update progress bar according to the receiver's events
     */
    override fun onMediaProgressUiUpdate(values: MediaProgressUIValues, animate: Boolean) {
        // Example: progress 30000 and duration 120000 give 25. A 0/0 division gives NaN, which
        // toInt turns into 0.
        val progressPercent = (values.getTimeBarProgress().toDouble() / values.getTimeBarDuration() * 100).toInt()
        progressBar?.progress = progressPercent
    }

    /**
     * Layout inflated in onCreateView; its root is hidden at first and its visibility is tied to
     * the media session.
     */
    abstract val layoutId: Int

    /**
     * Subclasses change the ids on the passed set; this is called once per onCreateView.
     */
    abstract fun setDrawables(drawables: DrawableSet)

    /**
     * Each view getter may return null to skip that binding.
     */
    abstract fun getTitleTextView(rootView: View): TextView?
    abstract fun getSubTitleTextView(rootView: View): TextView?

    abstract fun getPlayPause(rootView: View): ImageView?
    abstract fun getProgressBar(rootView: View): ProgressBar?

    abstract fun getIconImageView(rootView: View): ImageView?
}
