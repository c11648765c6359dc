/*
 * Builds Observables that emit remaining milliseconds at a fixed interval, starting at once on the
 * given scheduler (io by default), and complete when the value reaches zero or below.
 */
package ag.obraria.avvplayer.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

class CountdownObservable {

    fun start(
        millisCount: Long,
        interval: Long = 1000L,
        scheduler: Scheduler = Schedulers.io()
    ): Observable<Long> {
        // For 2500 ms at 1000 ms it emits 2500, 1500, 500, then -500 and completes, because
        // takeUntil passes on the matching item.
        return Observable
            .interval(
                0L,
                interval,
                TimeUnit.MILLISECONDS,
                scheduler
            )
            .map { millisCount - (it * interval) }
            .takeUntil(Predicate { it <= 0L })
    }

    fun start(
        now: DateTime,
        then: DateTime = DateTime.now(),
        interval: Long = 1000L,
        scheduler: Scheduler = Schedulers.io()
    ): Observable<Long> {
        // If now is later than then, a single 0 is emitted before completing; otherwise the gap
        // between them is counted down.
        return if (now.isAfter(then)) {
            Observable.create { emitter ->
                if (!emitter.isDisposed) {
                    emitter.onNext(0L)
                    emitter.onComplete()
                }
            }
        } else {
            start(then.millis - now.millis, interval, scheduler)
        }
    }
}
