package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.AVVUrlUtil

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

open class AVVDefaultAdvertisementOverlayDelegate : AVVAdvertisementOverlayDelegate, AdErrorEvent.AdErrorListener,
    AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {

    var adOverlay: View? = null

    private val TAG = "AVVDefaultAdvertisementOverlayDelegate"
    override var allowSeekToLive: Boolean = true
    private var isActivityPaused: Boolean = false
    private var isPlaying: Boolean = false
    private var isPipMode: Boolean = false
    /**
     * -1 means no tick has been recorded for the current ad, and 0 means the countdown has
     * finished. Any other value is the whole seconds remaining.
     */
    private var lastTimerPosition: Long = -1
    private var hasStarted: Boolean = false
    private var defaultSkipTimer = 0

    private lateinit var observer: AVVAdOverlayListener
    private lateinit var ad: AVVAdvertisement
    private lateinit var group: AdGroup

    private var adsLoader: AdsLoader? = null
    private var manager: AdsManager? = null
    private var skipCountDownTimer: CountDownTimer? = null

    private var isCountdownFinished: Boolean = false
    private var isSkippable: Boolean = false
    private var isPausable: Boolean = false

    private fun bindButtons(skippable: Boolean, pausable: Boolean, skipTimer: Int) {
        lastTimerPosition = -1L
        skipCountDownTimer = null
        // Skipping is offered only if the layout contains a skip container, whatever the caller
        // asked for.
        isSkippable = if (skippable && skipAdContainer() != null) true else false
        isPausable = if (pausable && playAdContainer() != null && pauseAdContainer() != null) true else false

        // A negative skip time is treated as 0.
        defaultSkipTimer = if (skipTimer >= 0) skipTimer else 0

        if (isPausable) {
            bindPlayPauseButton()
        }

        if (isSkippable) {
            bindSkipButton(defaultSkipTimer.toLong())
        }
    }

    private fun bindPlayPauseButton() {
        playAdContainer()?.setOnClickListener {
            resumeAd(false)
            toggleVisibilityPlayContainer()
            toggleVisibilityPauseContainer()
        }
        pauseAdContainer()?.setOnClickListener {
            pauseAd(false)
            toggleVisibilityPlayContainer()
            toggleVisibilityPauseContainer()
        }
    }

    private fun bindSkipButton(skipTime: Long) {
        skipAdContainer()?.let {
            it.setOnClickListener {
                // Clicks before the countdown ends are ignored. Only onFinish sets the position to
                // 0.
                if (lastTimerPosition == 0L) {
                    destroy()
                }
            }

            createSkipCountDownTimer(skipTime)
        }
    }

    private fun createSkipCountDownTimer(time: Long) {
        toggleVisibilitySkipContainer()
        // Seconds become milliseconds with one tick per second. For example, 5 gives 5000 ms, and
        // a tick at 4990 ms shows 4 because the division truncates.
        skipCountDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsUntilFinished = millisUntilFinished / 1000
                lastTimerPosition = secondsUntilFinished
                // The position is always recorded, but the text is updated only while the ad plays
                // in the foreground outside PIP.
                if (!isActivityPaused && isPlaying && !isPipMode) {
                    skipAdTimerTextView()?.apply {
                        text = secondsUntilFinished.toString()
                    }
                }
            }

            override fun onFinish() {
                lastTimerPosition = 0
                onSkipTimerFinish()
            }
        }
    }

    private fun loadAd(ad: AVVAdvertisement, frameLayout: ViewGroup) {
        val sdkFactory = ImaSdkFactory.getInstance()
        val adPlayer = ImaSdkFactory.createSdkOwnedPlayer(frameLayout.context, frameLayout)
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(frameLayout, adPlayer)
        val settings = sdkFactory.createImaSdkSettings()

        adsLoader = sdkFactory.createAdsLoader(frameLayout.context, settings, adDisplayContainer)
        val normalUrl = AVVUrlUtil.addHttpToUrl(ad.url)
        val requestAd = sdkFactory.createAdsRequest()
        requestAd.adTagUrl = normalUrl
        AVVLog.v(TAG, "Load Ad ${ad.id}: $normalUrl")
        adsLoader?.apply {
            addAdErrorListener(this@AVVDefaultAdvertisementOverlayDelegate)
            addAdsLoadedListener(this@AVVDefaultAdvertisementOverlayDelegate)
            requestAds(requestAd)
        }
    }

    private fun pauseTimer() {
        skipCountDownTimer?.cancel()
    }

    private fun startTimer() {
        isCountdownFinished = false
        // Without a remembered position the timer created on binding is started as is.
        if (lastTimerPosition != -1L) {
            // A cancelled CountDownTimer cannot continue, so a new one is built from the remaining
            // whole seconds. For example, a pause at 3.7 s resumes from 3 s.
            createSkipCountDownTimer(lastTimerPosition)
        }
        skipCountDownTimer?.start()
    }

    private fun toggleVisibilityPauseContainer() {
        pauseAdContainer()?.apply {
            visibility = if (isPausable && isPlaying && !isPipMode) View.VISIBLE else View.GONE
        }
    }

    private fun toggleVisibilityPlayContainer() {
        playAdContainer()?.apply {
            visibility = if (isPausable && !isPlaying && !isPipMode) View.VISIBLE else View.GONE
        }
    }

    private fun toggleVisibilitySkipContainer() {
        skipAdContainer()?.apply {
            // The container stays visible during the countdown only if there is a timer text view
            // to show it.
            visibility = if (isSkippable && !isPipMode && (isCountdownFinished || skipAdTimerTextView() != null)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun toggleVisibilityTimerFinished() {
        // The skip views are left unchanged while in PIP mode.
        if (!isPipMode) {
            if (isCountdownFinished) {
                toggleVisibilitySkipContainer()
                skipAdTimerTextView()?.visibility = View.GONE
                skipAdTextTextView()?.visibility = View.VISIBLE
            } else {
                skipAdTimerTextView()?.visibility = View.VISIBLE
                skipAdTextTextView()?.visibility = View.GONE
            }
        }
    }

    // region: [onSkipTimerFinish]
    override fun onSkipTimerFinish() {
        isCountdownFinished = true
        toggleVisibilityTimerFinished()
    }

    // region: [onCreateAdView]
    override fun onCreateAdView(
        parent: ViewGroup,
        ad: AVVAdvertisement,
        group: AdGroup,
        listener: AVVAdOverlayListener,
        isPausable: Boolean,
        isSkippable: Boolean,
        skipTime: Int
    ): View {
        AVVLog.d(TAG, "onCreateAdView: ${ad.id}")
        // This detaches listeners and drops any manager left from a previous ad before the fields
        // are replaced.
        destroy()
        this.observer = listener
        this.ad = ad
        this.group = group

        adOverlay =
            LayoutInflater.from(parent.context).inflate(adLayout(), parent, false)

        bindButtons(isSkippable, isPausable, skipTime)

        // Loading is deferred through the view's queue, so it runs after this method has returned
        // the overlay. The cast throws if the layout has no adContainer ViewGroup.
        adOverlay?.post {
            val adContainerFrameLayout = adContainer() as ViewGroup
            loadAd(ad, adContainerFrameLayout)
        }

        return adOverlay ?: parent
    }

    // endregion

    // region: [onAdError]
    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        val message = adErrorEvent?.error?.message
        AVVLog.e(TAG, "onAdError: $message")
        // This requires onCreateAdView to have run, because observer, group and ad are lateinit.
        destroy()
        observer.onAdError(group, ad)
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        AVVLog.d(TAG, "onAdsManagerLoaded")
        // This also removes this delegate's listeners from the loader and destroys any earlier
        // manager before the new one is kept.
        destroy()
        manager = adsManagerLoadedEvent.adsManager
        manager?.addAdErrorListener(this)
        manager?.addAdEventListener(this)
        manager?.init()
    }

    // endregion

    override fun playAdContainer(): View? = adOverlay?.findViewById(R.id.playContainer)

    override fun pauseAdContainer(): View? = adOverlay?.findViewById(R.id.pauseContainer)

    override fun skipAdContainer(): View? = adOverlay?.findViewById(R.id.skipContainer)

    override fun skipAdTimerTextView(): TextView? = adOverlay?.findViewById(R.id.skipTimer)

    override fun skipAdTextTextView(): TextView? = adOverlay?.findViewById(R.id.skipText)

    override fun adContainer(): View? = adOverlay?.findViewById(R.id.adContainer)

    override fun adLayout(): Int = R.layout.avv_ad_overlay

    // region: [onAdEvent]
    override fun onAdEvent(adEvent: AdEvent?) {
        AVVLog.d(TAG, "onAdEvent: ${adEvent?.type}")
        when (adEvent?.type) {
            AdEventType.LOADED -> {
                // adIsPlaying reports true from this point, before playback has actually started.
                hasStarted = true
                // If the activity went to the background during loading, the ad is held paused
                // instead of started.
                if (isActivityPaused) {
                    manager?.pause()
                } else {
                    manager?.start()
                }
            }
            AdEventType.STARTED -> {
                if (!isActivityPaused) {
                    isPlaying = true
                    observer.onAdStart(group, ad)
                    toggleVisibilityPlayContainer()
                    toggleVisibilityPauseContainer()
                    if (isSkippable) {
                        startTimer()
                    }
                } else {
                    // A start that arrives while the activity is paused is immediately paused
                    // again.
                    manager?.pause()
                }
            }
            AdEventType.AD_PROGRESS, AdEventType.AD_BUFFERING -> {
                // Progress and buffering events keep re-pausing the ad while the activity is
                // paused.
                if (isActivityPaused) {
                    manager?.pause()
                }
            }
            AdEventType.ALL_ADS_COMPLETED -> {
                // Resources are released before the observer is told the ad finished.
                destroy()
                observer.onAdFinish(group, ad)
            }
            else -> {
            }
        }
    }

    // endregion

    override fun adIsPlaying(): Boolean = hasStarted

    override fun resumeAd(isActivityPaused: Boolean) {
        this.isActivityPaused = isActivityPaused
        // startTimer runs even when the ad is not skippable. In that case no timer exists and
        // nothing starts.
        manager?.resume()
        isPlaying = true
        startTimer()
    }

    override fun pauseAd(isActivityPaused: Boolean) {
        // Without a manager, the pause and playing flags stay unchanged.
        manager?.run {
            this@AVVDefaultAdvertisementOverlayDelegate.isActivityPaused = isActivityPaused
            isPlaying = false
            pauseTimer()
            pause()
        }
    }

    override fun destroy() {
        AVVLog.d(TAG, "destroy")
        adsLoader?.apply {
            removeAdErrorListener(this@AVVDefaultAdvertisementOverlayDelegate)
            removeAdsLoadedListener(this@AVVDefaultAdvertisementOverlayDelegate)
        }
        // destroy can run repeatedly. After it runs, adIsPlaying reports false until the next
        // LOADED event.
        hasStarted = false
        manager?.destroy()
        manager = null
    }

    override fun togglePipMode(isPipMode: Boolean) {
        this.isPipMode = isPipMode
        toggleVisibilitySkipContainer()
        toggleVisibilityPlayContainer()
        toggleVisibilityPauseContainer()
    }
}
