/*
 * Shows a non-cancelable dialog while the connection is lost, switching between a
 * reconnect-attempt view, a seconds countdown and a failure view with a retry button. startCounter
 * drives all three states from one Rx timer chain whose callbacks run on the main thread and
 * toggle view groups through the set*View helpers. The retry button starts that chain again.
 * Subscriptions go into one CompositeDisposable that is cleared in onDestroy.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import de.meldalio.sport.R
import de.meldalio.sport.databinding.FragmentConnectionLostDialogBinding
import de.meldalio.sport.getMainActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class ConnectionLostDialogFragment : DialogFragment() {

    /**
     * Created on first access, which happens in onCreateView, and reused for the fragment's
     * lifetime.
     */
    private val binding by lazy { FragmentConnectionLostDialogBinding.inflate(layoutInflater) }
    private val disposables = CompositeDisposable()

    @SuppressLint("SetTextI18n")
    private fun countDown(second: Long) {
        binding.connectionTryAgainTimerCountdown.text = "$second Sekunden"
    }

    /**
     * Each of the three view helpers sets the wifi icon whatever visibility is passed, so the
     * helper that runs last decides the icon shown.
     */
    private fun setCountdownView(visibility: Int) {
        binding.wifiIcon.setImageResource(R.drawable.ic_wifi_error)
        binding.connectionTryAgainTimerCountdown.visibility = visibility
        binding.connectionTryAgainTimerText.visibility = visibility
    }

    private fun setReconnectFailedView(visibility: Int) {
        binding.wifiIcon.setImageResource(R.drawable.ic_wifi_error)
        binding.connectionTryAgainButton.visibility = visibility
        binding.connectionTryAgainError.visibility = visibility
    }

    private fun setTryReconnectView(visibility: Int) {
        binding.wifiIcon.setImageResource(R.drawable.ic_wifi_question)
        binding.progressBar.visibility = visibility
        binding.connectionTryAgainText.visibility = visibility
    }

    // Counts down from 5 each second, waits 5 seconds and repeats the cycle three times.
    private fun startCounter() {
        // One cycle: interval gives 0,1,2,… and map turns these into 5,4,3,2,1,0. takeUntil passes
        // the 0 and then completes, and delay shifts every item and the completion by 5 seconds.
        // repeat(3) resubscribes upstream, so the 5-to-0 countdown runs three times, each after a
        // 5-second pause, before onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
            .map { 5 - it }
            .takeUntil { it <= 0 }
            .delay(5, TimeUnit.SECONDS)
            .repeat(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Called once for the whole repeated chain, not once per cycle, so only the first
                // cycle starts with this ping check; later cycles ping when the count reaches 0.
                override fun onSubscribe(d: Disposable) {
                    context?.getMainActivity()?.networkCheckerHelper?.checkPingTest()
                    setCountdownView(View.GONE)
                    setReconnectFailedView(View.GONE)
                    setTryReconnectView(View.VISIBLE)
                    disposables.add(d)
                }

                override fun onNext(count: Long) {
                    setCountdownView(View.VISIBLE)
                    setReconnectFailedView(View.GONE)
                    setTryReconnectView(View.GONE)
                    countDown(count)
                    // At zero the countdown gives way to the reconnect view, which stays up
                    // through the next cycle's 5-second delay.
                    if (count == 0L) {
                        setCountdownView(View.GONE)
                        setReconnectFailedView(View.GONE)
                        setTryReconnectView(View.VISIBLE)
                        context?.getMainActivity()?.networkCheckerHelper?.checkPingTest()
                    }
                }

                // An error ends all repeats; the countdown views keep whatever visibility they
                // had.
                override fun onError(e: Throwable) {
                    setTryReconnectView(View.GONE)
                    setReconnectFailedView(View.VISIBLE)
                }

                // Reached only after the third cycle; the retry button shown here calls
                // startCounter for three fresh cycles.
                override fun onComplete() {
                    setTryReconnectView(View.GONE)
                    setCountdownView(View.GONE)
                    setReconnectFailedView(View.VISIBLE)
                }
            })
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Back presses and outside taps do not dismiss the dialog.
        isCancelable = false

        binding.connectionTryAgainButton.setOnClickListener {
            startCounter()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the first round of cycles as soon as the view exists.
        startCounter()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Disposes the timer chain, which stops its view updates.
        disposables.clear()
        super.onDestroy()
    }
}
