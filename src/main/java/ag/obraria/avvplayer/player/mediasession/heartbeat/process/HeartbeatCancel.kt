/*
 * Sends a heartbeat cancel request carrying a ticket and reports whether the server accepted it.
 * The constructor writes the ticket into the request body, then start wraps the HTTP call and the
 * parsing of the heartbeat response in an Observable.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.process

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import io.reactivex.rxjava3.core.Observable

internal class HeartbeatCancel(val request: AVVRequestDef, ticket: String) {

    init {
        val requestData = request.requestData
        (requestData as? AVVPostRequestData)?.let {
            when(it.bodyType) {
                AVVPostRequestData.BodyType.MULTIPART -> it.editMultiPartPostBody { params ->
                    params["ticket"] = ticket
                    params
                }
                AVVPostRequestData.BodyType.JSON -> it.editJSONPostBody { body ->
                    body.put("ticket", ticket)
                    body.toString()
                }
                else -> {}
            }
        }
    }

    /**
     * The Observable is cold, so every subscription runs the HTTP call again; it emits true only
     * when the status is OK and the parsed body reports success.
     */
    fun start(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val response = AVVHttpRequest(request).load()
        val parsedResponse = response.parseBody(AVVHeartbeatResponseParser())

        if (!emitter.isDisposed) {
            if (response.isStatusOk && parsedResponse?.success() == true) {
                emitter.onNext(true)
            } else {
                // If no body could be parsed, the error carries an empty message and code -1.
                emitter.onError(AVVError.create(
                    AVVError.Type.HeartbeatValidationError, parsedResponse?.message
                        ?: "", parsedResponse?.code ?: -1))
            }
            emitter.onComplete()
        }
    }
}
