/*
 * Runs a session heartbeat as an RxJava Observable of AVVHeartbeatState. When the heartbeat is
 * disabled, start() emits Inactive and completes; otherwise it obtains a ticket and schedules
 * repeated validation requests that carry it. For the DEFAULT type the ticket comes from an
 * initialize request, and for other types it comes from the configuration. Each validation emits
 * Beating on success; on failure it emits an error and stops the timer. cancel() sends the
 * optional cancel request with the stored ticket, clears the ticket and emits Inactive.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVHttpResponse
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.util.AVVLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class AVVHeartbeatManager(private val heartbeatConfig: AVVHeartbeat) {

    private val tag: String = "HeartbeatManager"
    /**
     * Holds the timer created by the most recent prepareValidation call; validate disposes it when
     * a validation fails.
     */
    private var intervalDisposable: Disposable? = null
    private val validateIntervalMs = heartbeatConfig.validationIntervalMs
    /**
     * An empty ticket means no session has started, so cancel() then completes without sending
     * anything.
     */
    private var ticket: String = ""
    /**
     * Stored by start() when it is called, not when the result is subscribed to, and merged into
     * request headers.
     */
    private var tokenHeader: Map<String, String> = emptyMap()


    /**
     * Changes the shared request definition in place, so later loads of the same definition reuse
     * the added headers and ticket. Non-POST requests, or POST bodies that are neither multipart
     * nor JSON, get only the headers.
     */
    private fun addTicketToPostBody(def: AVVRequestDef, ticket: String) {
        def.requestData.headers.putAll(tokenHeader)
        val requestData = def.requestData
        if (requestData is AVVPostRequestData) {
            if (requestData.bodyType == AVVPostRequestData.BodyType.MULTIPART) {
                requestData.editMultiPartPostBody {
                    it["ticket"] = ticket
                    it
                }
            } else if (requestData.bodyType == AVVPostRequestData.BodyType.JSON) {
                requestData.editJSONPostBody {
                    it.put("ticket", ticket)
                    it.toString()
                }
            }
        }
    }

    private fun emitComplete(emitter: ObservableEmitter<AVVHeartbeatState>) {
        if (!isDisposed(emitter)) {
            emitter.onComplete()
        }
    }

    private fun emitError(emitter: ObservableEmitter<AVVHeartbeatState>, e: AVVError) {
        if (!isDisposed(emitter)) {
            emitter.onError(e)
        }

    }

    private fun emitHeartbeatInactiveAndComplete(emitter: ObservableEmitter<AVVHeartbeatState>) {
        if (!isDisposed(emitter)) {
            emitter.onNext(AVVHeartbeatState.Inactive)
            emitter.onComplete()
        }
    }

    private fun emitNext(emitter: ObservableEmitter<AVVHeartbeatState>, state: AVVHeartbeatState) {
        if (!isDisposed(emitter)) {
            emitter.onNext(state)
        }
    }

    private fun isDisposed(emitter: ObservableEmitter<AVVHeartbeatState>): Boolean = emitter.isDisposed


    /**
     * Returns the response whatever its status, which only picks the log level. An IOException is
     * reported as HeartbeatIOError, and the method then returns null; callers check for that null.
     */
    private fun loadRequest(
        def: AVVRequestDef, emitter: ObservableEmitter<AVVHeartbeatState>,
    ): AVVHttpResponse? {
        val request = AVVHttpRequest(def)
        AVVLog.d(tag, request.toString())
        try {
            val response = request.load()

            if (response.isStatusOk) AVVLog.d(tag, response.toString()) else AVVLog.e(
                tag,
                response.toString()
            )
            return response
        } catch (e: IOException) {
            emitError(emitter, AVVError.create(AVVError.Type.HeartbeatIOError))
        }

        return null
    }

    private fun prepareValidation(
        emitter: ObservableEmitter<AVVHeartbeatState>,
        ticket: String,
        scheduler: Scheduler
    ) {
        // The ticket is written into the validation request once, before the timer starts, and
        // every tick reuses that request.
        addTicketToPostBody(heartbeatConfig.validationRequest, ticket)
        // With both delays set to validateIntervalMs (for example 30000), the first validation
        // runs 30 s after start and then every 30 s on the given scheduler.
        intervalDisposable =
            Observable.interval(
                validateIntervalMs,
                validateIntervalMs,
                TimeUnit.MILLISECONDS,
                scheduler
            )
                // A stopped session's timer ends itself, leaving a restarted session's timer alone.
                .takeWhile { !emitter.isDisposed }
                .subscribe {
                    // Performs a blocking network call on the scheduler's thread.
                    validate(emitter)
                }
    }

    private fun validate(
        emitter: ObservableEmitter<AVVHeartbeatState>,
    ) {
        val response = loadRequest(heartbeatConfig.validationRequest, emitter)
        val parsedResponse = response?.parseBody(AVVHeartbeatResponseParser())

        // Fails on an I/O error, a non-OK status, an unparsable body or a body that does not
        // report success. Without a parsed body the error carries an empty message and code -1.
        if (response == null || !response.isStatusOk || parsedResponse == null || !parsedResponse.success()) {
            emitError(
                emitter,
                AVVError.create(
                    AVVError.Type.HeartbeatValidationError,
                    parsedResponse?.message ?: "",
                    parsedResponse?.code ?: -1
                )
            )
            // Stops further ticks so that no more validation requests are sent after a failure.
            intervalDisposable?.dispose()
            emitter.onComplete()
        } else {
            emitNext(emitter, AVVHeartbeatState.Beating)
        }
    }

    /**
     * The branch is chosen from the ticket at call time, but the request runs only when the result
     * is subscribed to.
     */
    fun cancel(): Observable<AVVHeartbeatState> =
        if (ticket.isEmpty()) {
            Observable.create<AVVHeartbeatState> {
                it.onComplete()
            }
        } else {
            heartbeatConfig.cancelRequest?.let { def ->
                Observable.create<AVVHeartbeatState> {
                    addTicketToPostBody(def, ticket)
                    loadRequest(def, it)
                    // The ticket is cleared whatever the cancel response was, so a second cancel()
                    // only completes.
                    ticket = ""
                    emitHeartbeatInactiveAndComplete(it)
                }
            } ?: Observable.create<AVVHeartbeatState> {
                ticket = ""
                emitHeartbeatInactiveAndComplete(it)
            }
        }

    fun start(
        scheduler: Scheduler = Schedulers.computation(),
        tokenHeader: Map<String, String> = emptyMap()
    ): Observable<AVVHeartbeatState> {
        this.tokenHeader = tokenHeader
        return Observable.create<AVVHeartbeatState> {
            if (!heartbeatConfig.enabled) {
                emitNext(it, AVVHeartbeatState.Inactive)
                emitComplete(it)
                return@create
            }
            emitNext(it, AVVHeartbeatState.Initializing)
            if (heartbeatConfig.type == HeartbeatType.DEFAULT) {
                // DEFAULT requires initializeRequest; the token headers are merged into it before
                // loading.
                heartbeatConfig.initializeRequest!!.requestData.headers.putAll(tokenHeader)
                if (!isDisposed(it)) {
                    val response = loadRequest(heartbeatConfig.initializeRequest!!, it)
                    val parsedResponse = response?.parseBody(AVVHeartbeatResponseParser())
                    // An empty or missing data field counts as failure, because data is the ticket
                    // that later validations send.
                    if (response == null || !response.isStatusOk ||
                        parsedResponse == null || parsedResponse.data.isNullOrEmpty()
                    ) {
                        emitError(
                            it,
                            AVVError.create(
                                AVVError.Type.HeartbeatInitError,
                                parsedResponse?.message ?: "",
                                parsedResponse?.code ?: -1
                            )
                        )
                        return@create
                    } else {
                        emitNext(it, AVVHeartbeatState.Active)
                        ticket = parsedResponse.data
                        prepareValidation(it, ticket, scheduler)
                    }
                }
            } else {
                // Other types skip the initialize request and require a configured ticket; Active
                // is emitted before that ticket is read.
                emitNext(it, AVVHeartbeatState.Active)
                ticket = heartbeatConfig.ticket!!
                prepareValidation(it, ticket, scheduler)
            }
        }
    }

}
