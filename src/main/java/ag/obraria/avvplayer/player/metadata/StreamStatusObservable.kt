package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.util.AVVLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A wrapper class for Observables that returns current stream status every [intervalMs] milliseconds.
 * The URL to send requests to should be passed as [AVVRequestDef].
 */
class StreamStatusObservable(private val intervalMs: Long, private val statusUpdateRequest: AVVRequestDef) {

    /**
     * @param scheduler The scheduler on which emission of items shall take place.
     *                  Defaults to [Schedulers.computation].
     */
    fun start(scheduler: Scheduler = Schedulers.computation()): Observable<StreamStatus> {
        // The first request fires at once (initial delay 0). concatMap runs requests one at a time
        // and in order, so a slow response delays later ticks instead of overlapping them.
        return Observable
            .interval(0, intervalMs, TimeUnit.MILLISECONDS, scheduler)
            .concatMap {
                // A new request is built from the same definition on every tick.
                val getStatusRequest = AVVHttpRequest(statusUpdateRequest)
                AVVLog.d(javaClass.simpleName, getStatusRequest.toString())
                getStatusRequest.loadObs()
            }
            .concatMap { response ->
                AVVLog.d(javaClass.simpleName, response.toString())
                // takeUntil passes the POST item downstream and then completes, which stops the
                // interval and any further requests.
                response.parseBodyObs(AVVStreamStatusParser())
            }.takeUntil { it == StreamStatus.POST }
    }
}
