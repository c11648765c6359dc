/*
 * Fetches a heartbeat client token with one HTTP request and hands it to a subscriber through an
 * Observable. Each subscription runs the body of start, which calls loadRequest synchronously,
 * parses the body with AVVHeartbeatResponseParser and then emits either the token or an AVVError.
 * All emits go through helpers that check isDisposed first, so nothing is sent to a disposed
 * subscriber.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.process

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVHttpResponse
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.util.AVVLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.IOException

/**
 *  HeartbeatInit serves as an initiator of heartbeats.
 *  It performs a request to obtain a new client token
 *  and will eventually notify a subscriber with this very token
 */
class HeartbeatInit(
    val initRequest: AVVRequestDef
) {
    fun start(): Observable<String> {
        return Observable.create { emitter ->
            val response = loadRequest(initRequest, emitter)
            val heartbeatResponse = response?.parseBody(AVVHeartbeatResponseParser())
            val token = heartbeatResponse?.data

            // Success needs an OK status, a parsed body and a non-empty token, so an OK status
            // whose body carries an empty token still ends in the error branch.
            if (response != null && response.isStatusOk && heartbeatResponse != null && !token.isNullOrEmpty()) {
                // got response, notify subscriber with token
                emitNext(emitter, token)
            } else {
                // Message and code come from the parsed body, falling back to an empty message and
                // -1 when parsing failed or no response arrived.
                emitError(
                    emitter,
                    AVVError.create(
                        AVVError.Type.HeartbeatInitError,
                        heartbeatResponse?.message ?: "",
                        heartbeatResponse?.code ?: -1
                    )
                )
            }
            // After onError the emitter reports disposed, so this completion is skipped, as is a
            // second emitError after an IOException.
            emitComplete(emitter)
        }
    }

    private fun emitNext(emitter: ObservableEmitter<String>, token: String) {
        if (!isDisposed(emitter)) {
            emitter.onNext(token)
        }
    }

    private fun emitComplete(emitter: ObservableEmitter<String>) {
        if (!isDisposed(emitter)) {
            emitter.onComplete()
        }
    }

    private fun isDisposed(emitter: ObservableEmitter<String>): Boolean {
        return emitter.isDisposed
    }

    private fun emitError(emitter: ObservableEmitter<String>, t: AVVError) {
        if (!isDisposed(emitter)) {
            emitter.onError(t)
        }
    }

    private fun loadRequest(
        requestDef: AVVRequestDef,
        emitter: ObservableEmitter<String>
    ): AVVHttpResponse? {
        val request = AVVHttpRequest(requestDef)
        AVVLog.d("HeartbeatInit", request.toString())

        return try {
            val response = request.load()
            if (response.isStatusOk) {
                AVVLog.d("HeartbeatInit", response.toString())
            } else {
                AVVLog.e("HeartbeatInit", response.toString())
            }
            response
        } catch (e: IOException) {
            emitError(emitter, AVVError.create(AVVError.Type.HeartbeatIOError))
            null
        }
    }
}
