/*
 * Runs the end screen after playback: create() asks the overlay delegate for a view only when the
 * end screen is enabled, hands it to the adapter, then starts a countdown toward the next related
 * video if countdown is enabled too. Each tick updates countdownMillis and the overlay, and
 * completion selects the next video through the same callback given to the view. Activity pause
 * and resume stop and restart the countdown.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible
import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.obraria.avvplayer.util.CountdownObservable

import android.view.View
import android.view.ViewGroup

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class EndScreenFlow(
        private val config: AVVConfig,
        private val endScreenOverlay: AVVEndScreenOverlayDelegate,
        private val adapter: Adapter
) {

    /**
     * dispose() in the callback is final: any countdown started afterwards, for example on resume,
     * is disposed as soon as it subscribes, while clear() in onActivityPaused keeps the container
     * reusable.
     */
    private val countdownDisposable = CompositeDisposable()

    private val endScreenConfig = config.endScreen

    /**
     * Long math avoids Int overflow; 10 seconds gives 10000, and each tick overwrites this value,
     * so a resumed countdown continues from the last reported value.
     */
    private var countdownMillis = endScreenConfig.countdownSeconds * 1000L

    val endScreenCallback: AVVEndscreenCallback = object : AVVEndscreenCallback {

        override fun selectRelatedVideo(relatedVideo: AVVRelatedVideo) {
            // Disposing first stops further ticks and prevents a second, completion-triggered
            // selection.
            countdownDisposable.dispose()
            adapter.onPlayStream(endScreenOverlay.onRelatedVideoSelected(relatedVideo))
            adapter.onRemoveEndScreenView()
        }

        override fun replayVideo() {
            countdownDisposable.dispose()
            adapter.onRemoveEndScreenView()
            adapter.onReplayStream()
        }

        override fun stopCountdown() {
            countdownDisposable.dispose()
        }

    }

    private fun createEndScreen() {
        val endScreenView = endScreenOverlay.onCreateEndscreen(adapter.parentView, config, endScreenCallback)
        adapter.onEndScreenViewCreated(endScreenView)

        startCountdownIfAvailable(endScreenCallback)
    }

    private fun getNextVideoIfCountdownEnabled(): AVVRelatedVideo? {
        return if (endScreenConfig.countdown && endScreenConfig.enabled) {
            endScreenConfig.getNextVideo()
        } else {
            null //Return null if countdown is disabled
        }
    }

    private fun startCountdownIfAvailable(callback: AVVEndscreenCallback) {
        val nextVideo = getNextVideoIfCountdownEnabled()

        if (nextVideo != null) {
            CountdownObservable()
                    .start(countdownMillis, endScreenOverlay.countDownIntervalMs)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Long> {
                        override fun onNext(millis: Long) {
                            countdownMillis = millis
                            endScreenOverlay.onCountdownTick(millis = millis)
                        }

                        override fun onSubscribe(d: Disposable) {
                            countdownDisposable.add(d)
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                            // Auto-advance reuses the selection path, so the countdown is disposed
                            // and the view is removed.
                            callback.selectRelatedVideo(nextVideo)
                        }
                    })
            endScreenOverlay.onCountdownStarted()
        } else {
            endScreenOverlay.onCountdownNotAvailable()
        }
    }

    fun onActivityPaused() {
        countdownDisposable.clear()
    }

    fun onActivityResumed() {
        // Also runs if create() never ran; with the end screen disabled it only calls
        // onCountdownNotAvailable.
        startCountdownIfAvailable(endScreenCallback)
    }

    fun create() {
        if (endScreenConfig.enabled) {
            createEndScreen()
        }
    }

    interface Adapter {

        val parentView: ViewGroup

        fun onPlayStream(configConvertible: AVVPlayerConfigConvertible?)

        fun onReplayStream()

        fun onEndScreenViewCreated(view: View)

        fun onRemoveEndScreenView()

    }

}
