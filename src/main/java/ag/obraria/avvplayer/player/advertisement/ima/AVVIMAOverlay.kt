/*
 * Plays an IMA ad inside a player overlay and reports its lifecycle to an AVVAdOverlayListener.
 * onCreateAdView stores the ad, group and listener, inflates the overlay layout and posts loadAd,
 * which builds an AdsLoader around an SDK-owned player and requests the ad tag. onAdsManagerLoaded
 * takes the resulting AdsManager and initialises it. Its LOADED event starts playback and STARTED
 * sets isPlaying. Completion or any error tears down through destroy before the listener is
 * notified.
 */
package ag.obraria.avvplayer.player.advertisement.ima

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.advertisement.AVVAdOverlayListener
import ag.obraria.avvplayer.player.advertisement.AVVAdvertisement
import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.obraria.avvplayer.player.advertisement.AdGroup
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.AVVUrlUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

class AVVIMAOverlay : AVVAdvertisementOverlayDelegate, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {
    private val TAG = "AVVIMAOverlay"
    private var adsLoader: AdsLoader? = null
    private var manager: AdsManager? = null
    /**
     * True from the STARTED event until the next destroy(); this is the value adIsPlaying reports.
     */
    private var isPlaying = false
    /**
     * Set by onCreateAdView; the IMA callbacks read these, so they must be assigned before loadAd
     * runs or access throws UninitializedPropertyAccessException.
     */
    lateinit var ad: AVVAdvertisement
    lateinit var observer: AVVAdOverlayListener
    lateinit var group: AdGroup

    private fun loadAd(advertisement: AVVAdvertisement, parent: ViewGroup)
    {
        val sdkFactory = ImaSdkFactory.getInstance()
        // The SDK-owned player renders the ad inside parent, which is the adOverlay view found in
        // onCreateAdView.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(parent, ImaSdkFactory.createSdkOwnedPlayer(parent.context, parent))
        val settings = sdkFactory.createImaSdkSettings()

        adsLoader = sdkFactory.createAdsLoader(parent.context, settings, adDisplayContainer)

        // The advertisement URL passes through addHttpToUrl before it becomes the ad tag URL.
        val url = AVVUrlUtil.addHttpToUrl(advertisement.url)

        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = url

        AVVLog.v(TAG, "Load Ad ${advertisement.id}: ${url}")

        // Listeners are registered before requestAds so that the load result or the error comes
        // back to this overlay.
        adsLoader?.addAdErrorListener(this)
        adsLoader?.addAdsLoadedListener(this)

        adsLoader?.requestAds(request)
    }

    override fun destroy() {
        AVVLog.d(TAG, "destroy")

        // Detaching from the loader stops further load results or errors from reaching this
        // object; destroy also serves as the reset step before each new ad and each new manager.
        adsLoader?.removeAdErrorListener(this)
        adsLoader?.removeAdsLoadedListener(this)

        isPlaying = false

        // Releasing the manager ends IMA playback; setting it to null turns pauseAd and resumeAd
        // into no-ops.
        manager?.destroy()
        manager = null
    }

    override fun onAdEvent(event: AdEvent?) {
        AVVLog.d(TAG, "onAdEvent: ${event?.type}")

        when(event?.type)
        {
            AdEvent.AdEventType.LOADED -> {
                // Starts AdsManager when it's ready
                manager?.start()
            }
            AdEvent.AdEventType.STARTED -> {
                isPlaying = true
                observer.onAdStart(group, ad)
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // Teardown happens before onAdFinish, so adIsPlaying already returns false when
                // the listener is told.
                destroy()
                observer.onAdFinish(group, ad)
            }
            else -> {}
        }
    }

    override fun onAdError(event: AdErrorEvent?) {
        AVVLog.e(TAG, "onAdError: ${event?.error?.message}")

        // As with completion, state is cleared before the listener hears of the error.
        destroy()

        observer.onAdError(group, ad)
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        AVVLog.d(TAG, "onAdsManagerLoaded")

        // Releases any earlier manager and removes the loader listeners, so this loader delivers
        // no further results to the overlay.
        destroy()

        // Ad Manager is a component to play all ads
        manager = adsManagerLoadedEvent.adsManager
        manager?.addAdErrorListener(this)
        manager?.addAdEventListener(this)
        // init() prepares the ads; the LOADED event that follows triggers start() in onAdEvent.
        manager?.init()
    }

    override fun adIsPlaying(): Boolean {
        return isPlaying
    }

    /**
     * userInteraction is not used; pausing does nothing when no manager is held.
     */
    override fun pauseAd(userInteraction: Boolean) {
        manager?.pause()
    }

    override fun resumeAd(userInteraction: Boolean) {
        manager?.resume()
    }

    // This overlay shows only the IMA ad: it has no skip, pause or play controls, and the pause,
    // skip and timer settings passed to onCreateAdView are ignored.
    override var allowSeekToLive: Boolean = true

    override fun skipAdContainer(): View? = null

    override fun skipAdTextTextView(): View? = null

    override fun skipAdTimerTextView(): View? = null

    override fun adContainer(): View? = null

    override fun pauseAdContainer(): View? = null

    override fun playAdContainer(): View? = null

    override fun togglePipMode(isInPipMode: Boolean) {}

    override fun adLayout(): Int = R.layout.avv_ad_overlay

    override fun onSkipTimerFinish() {}

    override fun onCreateAdView(parent: ViewGroup, ad: AVVAdvertisement, group: AdGroup, listener: AVVAdOverlayListener, isPausable: Boolean, isSkippable: Boolean, skipTime: Int): View {
        AVVLog.d(TAG, "onCreateAdView: ${ad.id}")

        // Clears any session left from a previous ad before the fields are replaced.
        destroy()

        observer = listener
        this.ad = ad
        this.group = group

        val result = LayoutInflater.from(parent.context).inflate(adLayout(), parent, false)

        // The ad is rendered into the adOverlay child of the inflated layout, which must be a
        // ViewGroup.
        val adOverlay = result.findViewById<View>(R.id.adOverlay) as ViewGroup
        // Loading is posted to the view's message queue, so it runs after onCreateAdView has
        // returned the view.
        result.post {
            // must set observer before we call post

            loadAd(ad, adOverlay)
        }

        return result
    }
}
