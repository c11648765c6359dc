/*
 * Runs the preview shown before playback. create() either inflates the delegate's preview view or
 * reports the preview finished at once. While the status is PRE and a start date exists, it counts
 * down to that date on an io thread and delivers ticks on the main thread. When the countdown
 * completes, it polls the stream status request and forwards changes. All subscriptions share one
 * CompositeDisposable. Clearing it on dispose or pause keeps it reusable so resume can restart the
 * countdown, while finishing disposes it permanently.
 */
package ag.obraria.avvplayer.player.preview

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.metadata.StreamStatus
import ag.obraria.avvplayer.player.metadata.StreamStatusObservable
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.CountdownObservable
import ag.obraria.avvplayer.util.print
import android.view.View
import android.view.ViewGroup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

class PreviewFlow(
    private val config: AVVConfig,
    private val previewOverlayDelegate: AVVPreviewOverlayDelegate,
    private val adapter: Adapter
) {

    interface Adapter {
        fun getParentView(): ViewGroup
        fun onPreviewFinished()
        fun onPreviewViewCreated(view: View)
        fun onRemovePreviewView()
    }

    private val metadata = config.streamMetaData
    /**
     * Once disposed, it disposes anything added later right away, so no new subscription can
     * outlive a finished preview.
     */
    private val compositeDisposable = CompositeDisposable()

    fun create() {
        val previewMustBeShown = PreviewAvailability().isAvailable(
            autoPlay = config.playbackOptions.autoPlay,
            streamStatus = config.streamMetaData.status
        )

        if (previewMustBeShown) {
            createPreviewScreen(config)
        } else {
            adapter.onPreviewFinished()
            // Uses dispose rather than clear, so later onSubscribe calls cancel their
            // subscriptions at once.
            compositeDisposable.dispose()
        }
    }

    /**
     * clear cancels the running subscriptions but keeps the container usable for
     * onActivityResumed.
     */
    fun dispose() = compositeDisposable.clear()

    fun onActivityPaused() = dispose()

    /**
     * Re-reads metadata.status, which polling may have changed, so a stream that is no longer PRE
     * starts nothing.
     */
    fun onActivityResumed() = checkStatusAndStartCountdown()

    private fun createPreviewScreen(config: AVVConfig) {
        val callback = object : AVVPreviewCallback {
            override fun finishPreview() {
                adapter.onRemovePreviewView()
                adapter.onPreviewFinished()
                compositeDisposable.dispose()
            }
        }
        val previewView = previewOverlayDelegate.onCreatePreview(adapter.getParentView(), config, callback)
        adapter.onPreviewViewCreated(previewView)
        // The countdown starts only after the adapter holds the view, so ticks reach an existing
        // overlay.
        checkStatusAndStartCountdown()
    }

    private fun checkStatusAndStartCountdown() {
        // Any other status, or a missing date, starts neither the countdown nor polling.
        if (metadata.status == StreamStatus.PRE) {
            metadata.date?.dateTime?.let { unixTimestamp ->
                previewOverlayDelegate.onCountdownStarted()
                startCountdown(unixTimestamp, object : Observer<Long> {
                    // Countdown errors are swallowed: no polling follows and the delegate is not
                    // told.
                    override fun onError(e: Throwable) {}
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onComplete() {
                        // Without a status request, the failure callback takes the place of
                        // polling.
                        metadata.streamStatusRequest?.let { streamStatus ->
                            startStreamStatusUpdate(streamStatus)
                        } ?: previewOverlayDelegate.onStreamStatusUpdateFailed()
                    }

                    override fun onNext(ms: Long) {
                        previewOverlayDelegate.onCountdownTick(ms)
                    }
                })
            }
        }
    }

    private fun startCountdown(
        targetDate: DateTime,
        countdownObserver: Observer<Long>
    ) {
        // The countdown is measured from the device clock at the moment this runs, so each resume
        // starts a fresh countdown from the current time.
        val startDate = DateTime.now()
        AVVLog.d(
            "Countdown",
            "countdown from " + startDate.print("d. MMMM, yyyy 'at' HH:mm") +
                " to " + targetDate.print(" d. MMMM, yyyy 'at' HH:mm")
        )

        CountdownObservable()
            .start(startDate, targetDate, previewOverlayDelegate.countDownIntervallMs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(countdownObserver)
    }

    private fun startStreamStatusUpdate(streamStatus: AVVRequestDef) {
        val observable = StreamStatusObservable(previewOverlayDelegate.statusUpdateIntervalMs, streamStatus)
        observable
            .start()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StreamStatus> {
                override fun onError(e: Throwable) {
                    // An error ends polling, and the delegate is told once.
                    previewOverlayDelegate.onStreamStatusUpdateFailed()
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(status: StreamStatus) {
                    // Only changes are forwarded, and the shared metadata is updated so a later
                    // resume sees the newest status. For example, PRE to LIVE fires one
                    // onStreamStatusUpdate, and repeated LIVE results are ignored.
                    if (status != metadata.status) {
                        metadata.status = status
                        previewOverlayDelegate.onStreamStatusUpdate(status)
                    }
                }
            })
    }

}
