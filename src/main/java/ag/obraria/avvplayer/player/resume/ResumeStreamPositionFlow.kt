/*
 * Runs once per playback start: create() reads the saved position, asks ResumeOptionAvailability
 * which options apply, and then either shows the delegate's view and waits for its callback or
 * reports a position at once. Every outcome leaves through finish(), which the adapter receives as
 * onPlayPositionChosen. The finished and viewShown flags make the selection and the view removal
 * act at most once each.
 */
package ag.obraria.avvplayer.player.resume

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionPrefs
import ag.obraria.avvplayer.player.settings.AVVSettings

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Picks the position playback starts at. When the config asks for a choice (trackProgress without
 * autoResume) and more than one option is available, the resume view of the delegate is shown and
 * the user's option is turned into a play position; otherwise the saved position (if progress is
 * tracked and one is stored) or an unset position (the config's own start position) is passed on
 * at once.
 */
class ResumeStreamPositionFlow(
    private val context: Context,
    private val config: AVVConfig,
    private val resumeOverlayDelegate: AVVResumeOverlayDelegate,
    private val adapter: Adapter
) {

    /**
     * Host side of the flow: it supplies the parent for the resume view, adds and removes that
     * view, and receives the chosen position.
     */
    interface Adapter {
        fun getParentView(): ViewGroup
        fun onPlayPositionChosen(playPosition: PlayPosition)
        fun onRemoveResumeView()
        fun onResumeViewCreated(view: View)
    }

    /**
     * Set once a position has been passed on, so a second tap or a late callback does nothing.
     */
    private var finished = false
    /**
     * True only between the adapter receiving the view and its removal, so removeView() asks the
     * adapter to remove a view only while one is shown.
     */
    private var viewShown = false

    fun create() {
        val savedPosition = getSavedPosition()
        // savedPosition != null tells the availability check whether the saved-position option can
        // be offered.
        val options = ResumeOptionAvailability(
            config.streamMetaData.streamType,
            config.streamMetaData.distributionType,
            savedPosition != null
        ).getResumeOptions()

        // With selection disabled, or with zero or one option, the user is not asked; the else
        // branch does not map the single option but passes the saved position or unset.
        if (config.playbackOptions.resumeOptionSelectionEnabled && options.size > 1) {
            val callback = object : AVVResumeViewCallback {
                override fun onResumeOptionSelected(option: ResumeOption) {
                    // The guard drops every selection after the first; the view is removed before
                    // finish(), so the adapter has already removed it when onPlayPositionChosen
                    // arrives.
                    if (finished) return
                    removeView()
                    finish(toPlayPosition(option, savedPosition))
                }
            }
            val view = resumeOverlayDelegate.onCreateResumeView(adapter.getParentView(), options, callback, config)
            // The flag is set before the adapter adds the view, so a removal triggered during
            // onResumeViewCreated still finds it set.
            viewShown = true
            adapter.onResumeViewCreated(view)
        } else {
            // Example: trackProgress off gives no saved position, so unset() goes out and the
            // config's own start position applies.
            finish(savedPosition ?: PlayPosition.unset())
        }
    }

    /**
     * The resume view only waits for the user; there is nothing to stop or restart.
     */
    fun onActivityPaused() {}

    fun onActivityResumed() {}

    private fun getSavedPosition(): PlayPosition? {
        // A disabled trackProgress or a non-positive videoId such as 0 means no saved position,
        // and then the saved-position option is not offered.
        if (!config.playbackOptions.trackProgressEnabled || config.videoId <= 0) return null
        return try {
            PlayPositionPrefs.get(context, config.videoId)
        } catch (e: Exception) {
            // An unreadable stored value counts as none.
            null
        }
    }

    private fun toPlayPosition(option: ResumeOption, savedPosition: PlayPosition?): PlayPosition {
        val metaData = config.streamMetaData
        return when (option) {
            ResumeOption.LIVE ->
                // A VOD distributed as live (premiere) plays at the offset the premiere has reached.
                if (metaData.streamType == AVVStreamType.VOD && metaData.distributionType == AVVStreamType.LIVE) {
                    // A premiere: its start date and the current time from AVVSettings are passed
                    // to fakeLive, together with fromStart().
                    PlayPosition.fakeLive(metaData.date, AVVSettings.instance.currentTimeMillis(), PlayPosition.fromStart())
                } else {
                    PlayPosition.live()
                }
            // A VOD, or a live stream without a configured start date, falls back to fromStart().
            ResumeOption.FROM_START ->
                // A live stream starts at its start time when the config names one.
                config.playbackOptions.liveStreamStartDate?.dateTime
                    ?.takeIf { metaData.streamType == AVVStreamType.LIVE }
                    ?.let { PlayPosition.unix(it.millis) }
                    ?: PlayPosition.fromStart()
            // unset() covers a null savedPosition, the same fallback create() uses.
            ResumeOption.FROM_SAVED_POSITION -> savedPosition ?: PlayPosition.unset()
        }
    }

    /**
     * A second call does nothing because the flag is cleared first, so the adapter removes each
     * shown view once.
     */
    private fun removeView() {
        if (viewShown) {
            viewShown = false
            adapter.onRemoveResumeView()
        }
    }

    /**
     * finished is set before the adapter call, so a selection callback that re-enters during
     * onPlayPositionChosen is ignored.
     */
    private fun finish(playPosition: PlayPosition) {
        finished = true
        adapter.onPlayPositionChosen(playPosition)
    }
}
