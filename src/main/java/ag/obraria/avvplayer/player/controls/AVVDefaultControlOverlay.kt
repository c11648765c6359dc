/*
 * Builds the default player control overlay from its layout and wires each control it finds to a
 * PlayerControlBinding. bindControls looks up every view through an open getter and binds it only
 * when that getter returns non-null, so a subclass can drop a control by returning null or change
 * how it is found. The settings panel opens and closes by swapping the visibility of the settings
 * container and the control background. Track changes decide whether the settings button is shown
 * at all, and timebar scrubbing keeps the controls on screen until the drag ends.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.AVVTracks
import ag.obraria.avvplayer.player.ui.view.AVVTimebar
import ag.obraria.avvplayer.util.AVVLog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

/**
 * Default control layout implementation
 */
open class AVVDefaultControlOverlay : AVVDefaultControlOverlayDelegate() {

    override val layoutId: Int get() {
        return R.layout.avv_videoplayer_controls
    }

    /**
     * Both listeners receive the root control view rather than the clicked button, so the panel
     * helpers search the whole overlay. The layout must contain both buttons, since these lookups
     * are not null-checked.
     */
    open fun bindSettingsButton(view: View) {
        with (view) {
            findViewById<ImageView>(R.id.settingsButton).setOnClickListener {
                showSettingsPanel(view)
            }
            findViewById<ImageView>(R.id.closeSettingsButton).setOnClickListener {
                hideSettingsPanel(view)
            }
        }
    }

    override fun controlViewContainer(view: View): ViewGroup? {
        return view.findViewById(R.id.controlViewContainer)
    }

    /**
     * Each selection list is bound together with its title view, which may itself be null. The
     * settings button is bound last, whatever the getters return, through the overridable
     * bindSettingsButton.
     */
    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        playPauseButtonImageView(view)?.let {
            controlBinding.bindPlayPauseButton(it, R.drawable.ic_avv_play, R.drawable.ic_avv_pause, skin)
        }
        fullscreenButtonImageView(view)?.let {
            controlBinding.bindFullscreenButton(it, R.drawable.ic_avv_fullscreen_enter, R.drawable.ic_avv_fullscreen_exit)
        }
        liveIndicatorButtonImageView(view)?.let {
            controlBinding.bindLiveIndicatorView(it, R.drawable.ic_avv_live_indicator, skin)
        }
        promotionButtonTextView(view)?.let {
            controlBinding.bindPromotionButton(it)
        }
        mediaRouteButton(view)?.let {
            controlBinding.bindChromecastButton(it)
        }
        positionScrubberTimebar(view)?.let {
            controlBinding.bindTimeBar(it, skin)
        }
        durationLabelTextView(view)?.let {
            controlBinding.bindDurationView(it, skin)
        }
        positionLabelTextView(view)?.let {
            controlBinding.bindPositionView(it, skin)
        }
        fastForwardButtonImageView(view)?.let {
            controlBinding.bindFastForwardButton(it, skin)
        }
        rewindButtonImageView(view)?.let {
            controlBinding.bindRewindButton(it, skin)
        }
        audioSelectionLinearLayout(view)?.let {
            controlBinding.bindAudioSelectionView(audioSelectionTitleView(view), it, R.layout.avv_item_language, skin)
        }
        subtitleSelectionLinearLayout(view)?.let {
            controlBinding.bindSubtitleSelectionView(subtitleSelectionTitleView(view), it, R.layout.avv_item_language, skin)
        }
        bitrateSelectionLinearLayout(view)?.let {
            controlBinding.bindQualitySelectionView(bitrateSelectionTitleView(view),it, R.layout.avv_item_language, skin)
        }
        bindSettingsButton(view)
    }

    /**
     * Like the getters below, this is an override point: returning null makes bindControls skip
     * the control.
     */
    open fun fullscreenButtonImageView(view:View): ImageView? {
        return view.findViewById(R.id.fullscreenButton)
    }

    open fun playPauseButtonImageView(view:View): ImageView? {
        return view.findViewById(R.id.playPauseButton)
    }

    open fun liveIndicatorButtonImageView(view:View): ImageView? {
        return view.findViewById(R.id.liveindicator)
    }

    open fun promotionButtonTextView(view:View): TextView? {
        return view.findViewById(R.id.promoButton)
    }

    open fun mediaRouteButton(view:View): MediaRouteButton? {
        return view.findViewById(R.id.chromecast)
    }

    open fun positionScrubberTimebar(view:View): AVVTimebar? {
        return view.findViewById(R.id.timeBar)
    }

    open fun durationLabelTextView(view:View): TextView? {
        return view.findViewById(R.id.duration)
    }

    open fun positionLabelTextView(view:View): TextView? {
        return view.findViewById(R.id.position)
    }

    open fun fastForwardButtonImageView(view:View): ImageView? {
        return view.findViewById(R.id.fastForwardButton)
    }

    open fun rewindButtonImageView(view:View): ImageView? {
        return view.findViewById(R.id.rewindButton)
    }

    open fun audioSelectionLinearLayout(view:View): LinearLayout? {
        return view.findViewById(R.id.languageGroup)
    }

    open fun audioSelectionTitleView(view:View): View? {
        return view.findViewById(R.id.languageTitle)
    }

    open fun subtitleSelectionLinearLayout(view:View): LinearLayout? {
        return view.findViewById(R.id.subtitleGroup)
    }

    open fun subtitleSelectionTitleView(view:View): View? {
        return view.findViewById(R.id.subtitleTitle)
    }

    open fun bitrateSelectionLinearLayout(view:View): LinearLayout? {
        return view.findViewById(R.id.qualityGroup)
    }

    open fun bitrateSelectionTitleView(view:View): View? {
        return view.findViewById(R.id.qualityTitle)
    }

    /**
     * The settings button is hidden only when the audio, subtitle and bitrate lists are all empty.
     * For example, no audio, two subtitles and no bitrates still shows it. Each bitrate track is
     * then written to the debug log.
     */
    override fun onTracksChanged(tracks: AVVTracks) {
        val apply = !(tracks.audioTracks.isEmpty() && tracks.subtitleTracks.isEmpty() && tracks.bitrateTracks.isEmpty())
        view?.findViewById<ImageView>(R.id.settingsButton)?.visibility = if (apply) View.VISIBLE else View.GONE
        tracks.bitrateTracks.forEach { bitrate ->
            AVVLog.d("VideoTracks", bitrate.toString())
        }
    }

    /**
     * Showing the controls when a drag starts and scheduling their hiding when it stops keeps the
     * overlay up for the whole scrub.
     */
    override fun onTimeBarScrubStart(position: Long) {
        avvPlayerControlVisibilityV2?.show(true)
    }

    override fun onTimeBarScrubStop(position: Long) {
        avvPlayerControlVisibilityV2?.hideAfterDelay()
    }

    /**
     * Acts only when the settings container is visible, and then brings the control background
     * back. Both views must exist in the layout as ConstraintLayouts.
     */
    private fun hideSettingsPanel(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility == View.VISIBLE) {
            view.findViewById<ConstraintLayout>(R.id.settingContainer)
                .visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.controlBackground).visibility =
                View.VISIBLE
        }
    }

    /**
     * Acts only when the settings container is GONE, so an INVISIBLE container is left as it is.
     * The control background is hidden while the panel shows.
     */
    private fun showSettingsPanel(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility == View.GONE) {
            view.findViewById<ConstraintLayout>(R.id.settingContainer)
                .visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(R.id.controlBackground).visibility =
                View.GONE
        }
    }

}
