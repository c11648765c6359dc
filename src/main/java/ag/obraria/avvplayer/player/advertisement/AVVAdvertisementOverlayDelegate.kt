package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

/**
 * Delegate for ad overlay views.
 * Allows access to buttons and views for ad playback.
 */
interface AVVAdvertisementOverlayDelegate : OverlayDelegate {
    /**
     * Get the skip ad container for the regular state of the overlay.
     */
    fun skipAdContainer(): View?

    /**
     * Get the skip ad TextView container for the regular state of the overlay.
     */
    fun skipAdTextTextView(): View?

    /**
     * Get the skip ad timer TextView container for the regular state of the overlay.
     */
    fun skipAdTimerTextView(): View?

    /**
     * Get the ad container for the regular state of the overlay.
     */
    fun adContainer(): View?

    /**
     * Get the pause container for the regular state of the overlay.
     */
    fun pauseAdContainer(): View?

    /**
     * Get the play container for the regular state of the overlay.
     */
    fun playAdContainer(): View?

    /**
     * True if the ad is being played, will be true even if ad is paused.
     */
    fun adIsPlaying(): Boolean

    /**
     * Toggle UI Pip mode.
     */
    fun togglePipMode(isInPipMode: Boolean)

    /**
     * Pause ad.
     */
    fun pauseAd(userInteraction: Boolean)

    /**
     * Resume ad.
     */
    fun resumeAd(userInteraction: Boolean)

    /**
     * Whether seeking to live should be allowed when the stream's 'live' state changes
     */
    var allowSeekToLive: Boolean

    /**
     * Destroy resources.
     */
    fun destroy()

    /**
     * Create the ad view and returns it.
     */
    fun onCreateAdView(
        parent: ViewGroup,
        advertisement: AVVAdvertisement,
        adGroup: AdGroup,
        listener: AVVAdOverlayListener,
        hideProgressBar: Boolean,
        shouldShowAds: Boolean,
        position: Int
    ): View

    /**
     * The layout id is used to inflate the ad UI in code.
     * If you handle inflation on your own you can return 'null'.
     */
    override fun adLayout(): Int?

    /**
     * Will be called when the skip timer finishes.
     */
    fun onSkipTimerFinish()
}
