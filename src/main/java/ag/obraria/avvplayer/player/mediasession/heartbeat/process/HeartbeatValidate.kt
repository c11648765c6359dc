/*
 * Validates a heartbeat ticket against the server. Construction adds the ticket to the POST body,
 * and start turns one HTTP round trip and the parsing of the heartbeat response into a single
 * Boolean emission or an AVVError.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.process

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import io.reactivex.rxjava3.core.Observable

internal class HeartbeatValidate(val request: AVVRequestDef, ticket: String) {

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
     * Each subscription performs a new request, because the work runs inside Observable.create
     * rather than once when start is called.
     */
    fun start(): Observable<Boolean> {
        val observable = Observable.create<Boolean> { emitter ->
            val response = AVVHttpRequest(request).load()
            val parsedResponse = response.parseBody(AVVHeartbeatResponseParser())

            // A disposed subscriber receives nothing, even when the request itself succeeded.
            if (!emitter.isDisposed) {
                if (response.isStatusOk && parsedResponse?.success() == true) {
                    emitter.onNext(true)
                } else {
                    // Both a non-OK status and a body reporting failure end up here, with the code
                    // defaulting to -1 when parsing produced nothing.
                    emitter.onError(AVVError.create(
                        AVVError.Type.HeartbeatValidationError,parsedResponse?.message ?: "", parsedResponse?.code ?: -1))
                }
                emitter.onComplete()
            }
        }
        return observable
    }

}
