/*
 * Runs the one callback given to the constructor on the Android main thread, either once after a
 * delay or again and again at a fixed period. Each start method builds its own RxJava chain.
 * Timing runs on the computation scheduler, and observeOn passes each tick to the main thread
 * before the callback runs. Each method returns the subscription's Disposable, which the caller
 * must keep and dispose to stop a repeating timer or cancel a pending one.
 */
package de.meldalio.sport.ui.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RxTimerHelper(private val onTimerFinished: () -> Unit) {

    fun startRepeatableTimer(period: Long): Disposable {
        // The first tick fires at once because the initial delay is 0, then one tick follows every
        // period milliseconds; for example, a period of 1000 calls back at about 0, 1000 and 2000
        // ms until disposed.
        return Observable.interval(0, period, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onTimerFinished()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    }

    fun startRepeatableTimerWithDelay(initialDelay: Long, period: Long): Disposable {
        // Works like startRepeatableTimer except that the first tick waits initialDelay ms; for
        // example, 500 and 1000 give calls near 500, 1500 and 2500 ms.
        return Observable.interval(
            initialDelay,
            period,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onTimerFinished()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    }

    fun startTimer(delay: Long): Disposable {
        // Emits a single empty item, which is then delayed before notifying the listener
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            emitter.onNext("")
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .delay(delay, TimeUnit.MILLISECONDS, Schedulers.computation(), false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onTimerFinished()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    }

}
