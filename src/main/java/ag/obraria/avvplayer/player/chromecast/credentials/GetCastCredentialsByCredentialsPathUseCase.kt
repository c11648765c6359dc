/*
 * Fetches Chromecast credentials as a string by loading a configured credentials request,
 * optionally after a heartbeat init request. When heartbeat is enabled with the DEFAULT type,
 * subscribe first loads the heartbeat init request. On an OK response with non-empty data, it
 * writes that value as a "ticket" into the credentials request body before loading it. The "data"
 * field of the credentials response is emitted. A missing request or an absent parsed body yields
 * an empty string, while an IOException emits a ChromecastCredentialsNotLoaded error.
 */
package ag.obraria.avvplayer.player.chromecast.credentials

import ag.obraria.avvplayer.player.chromecast.Chromecast
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeat
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.player.mediasession.heartbeat.HeartbeatType
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVHttpResponse
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.AVVLog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import org.json.JSONObject
import java.io.IOException

internal class GetCastCredentialsByCredentialsPathUseCase(
    heartbeatConfig: AVVHeartbeat,
    chromecastConfig: Chromecast,
) : GetCastCredentialsUseCase {

    private val TAG = "CastCredentialsManager"
    private val heartbeatInitRequest = heartbeatConfig.initializeRequest
    private val castCredentialsRequest = chromecastConfig.credentialsRequest
    /**
     * Only the DEFAULT heartbeat type carries a ticket into the credentials request; any other
     * type, or a disabled heartbeat, skips the heartbeat call entirely.
     */
    private val shouldFetchHeartbeatTicket =
        heartbeatConfig.enabled && heartbeatConfig.type == HeartbeatType.DEFAULT

    /**
     * Returns the "data" string of the JSON body, or an empty string when that key is absent.
     */
    val parser: AVVParser<String> = object : AVVParser<String> {
        override fun parse(input: String): String = JSONObject(input).optString("data", "")
    }

    /**
     * Single.create calls start once per subscriber, so each subscription runs the whole request
     * sequence again.
     */
    override operator fun invoke(): Single<String> {
        return Single.create(::start)
    }

    private fun start(emitter: SingleEmitter<String>) {
        subscribe(emitter = emitter)
    }

    private fun subscribe(
        emitter: SingleEmitter<String>,
    ) {
        // Heartbeat problems do not stop the flow: a non-OK response or empty data just leaves the
        // credentials request without a ticket.
        castCredentialsRequest?.let { request ->
            if (shouldFetchHeartbeatTicket) {
                heartbeatInitRequest?.let {
                    loadRequest(requestDef = it, emitter = emitter)?.let { response ->
                        val responseBody = response.parseBody(AVVHeartbeatResponseParser())
                        if (response.isStatusOk && responseBody != null && responseBody.data?.isNotEmpty() == true) {
                            // This mutates the configured request object itself, so it must run
                            // before the credentials load below, and the ticket stays on that
                            // object for later invocations.
                            addTokenToCredentialsRequest(responseBody.data)
                        }
                    }
                }
            }

            // A null response or a null parsed body falls through to an empty-string success.
            loadRequest(requestDef = request, emitter = emitter)?.parseBody(parser)?.let { body ->
                emitSuccess(emitter, body)
            } ?: emitSuccess(emitter, "")
        } ?: emitSuccess(emitter, "")
    }

    /**
     * Returns null only when the load throws IOException, after signalling an error; non-OK
     * responses are still returned and are only logged at error level.
     */
    private fun loadRequest(
        requestDef: AVVRequestDef,
        emitter: SingleEmitter<String>,
    ): AVVHttpResponse? {
        val request = AVVHttpRequest(requestDef)
        AVVLog.d(TAG, request.toString())

        return try {
            request.load().also {
                if (it.isStatusOk) {
                    AVVLog.d(TAG, it.toString())
                } else {
                    AVVLog.e(
                        TAG,
                        it.toString(),
                    )
                }
            }
        } catch (e: IOException) {
            emitError(
                emitter = emitter,
                error = AVVError.create(AVVError.Type.ChromecastCredentialsNotLoaded),
            )
            null
        }
    }

    /**
     * Only POST data with a MULTIPART or JSON body type gets the ticket; any other request data is
     * left unchanged.
     */
    private fun addTokenToCredentialsRequest(token: String) {
        var postData: AVVPostRequestData? = null

        when (val requestData = castCredentialsRequest?.requestData) {
            is AVVPostRequestData -> {
                postData = requestData
            }
        }

        postData?.let {
            if (it.bodyType == AVVPostRequestData.BodyType.MULTIPART) {
                it.editMultiPartPostBody(object : AVVPostRequestData.EditMultiPartBodyCallback {
                    override fun edit(postParams: MutableMap<String, String>): MutableMap<String, String> {
                        postParams["ticket"] = token
                        return postParams
                    }
                })
            } else if (it.bodyType == AVVPostRequestData.BodyType.JSON) {
                it.editJSONPostBody(object : AVVPostRequestData.EditJsonBodyCallback {
                    override fun edit(postBody: JSONObject): String {
                        postBody.put("ticket", token)
                        return postBody.toString()
                    }
                })
            }
        }
    }

    /**
     * Skipping disposed emitters means a later emitSuccess in subscribe has no effect once
     * emitError has fired.
     */
    private fun emitSuccess(emitter: SingleEmitter<String>, result: String) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }

    private fun emitError(emitter: SingleEmitter<String>, error: AVVError) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }
}
