/*
 * Polls a heartbeat validation request on a fixed interval, after writing the ticket into the
 * request's POST body once per invoke call. Each tick fetches a token header, merges it into the
 * shared validateRequestDef headers, sends the request, parses the reply with
 * AVVHeartbeatResponseParser, and emits an empty string on success. A failed validation ends the
 * stream with a HeartbeatValidationError. The ticket edit changes validateRequestDef itself, so it
 * stays in every later request.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.TokenPurpose
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

internal class ValidateHeartbeatTicketUseCaseImpl(
    val validateRequestDef: AVVRequestDef,
    val validateIntervalMs: Long,
    val getTokenHeaderUseCase: GetTokenHeaderUseCase
) :
    ValidateHeartbeatTicketUseCase {

    /**
     * Only AVVPostRequestData is edited. Other request data, or POST bodies that are neither
     * multipart nor JSON, get no ticket.
     */
    private fun addTicketToPostBody(def: AVVRequestDef, ticket: String) {
        val reqData = def.requestData
        val postReqData = if (reqData is AVVPostRequestData) {
            reqData
        } else {
            null
        }
        postReqData?.apply {
            if (bodyType == AVVPostRequestData.BodyType.MULTIPART) {
                editMultiPartPostBody(object : AVVPostRequestData.EditMultiPartBodyCallback {
                    override fun edit(postParams: MutableMap<String, String>): MutableMap<String, String> {
                        // An existing "ticket" entry is overwritten, so calling invoke again
                        // replaces the earlier ticket.
                        postParams["ticket"] = ticket
                        return postParams
                    }
                })
            } else if (bodyType == AVVPostRequestData.BodyType.JSON) {
                editJSONPostBody(object : AVVPostRequestData.EditJsonBodyCallback {
                    override fun edit(postBody: JSONObject): String {
                        postBody.put("ticket", ticket)
                        return postBody.toString()
                    }
                })
            }
        }
    }

    override fun invoke(ticket: String): Observable<String> {
        addTicketToPostBody(validateRequestDef, ticket)
        // The first tick comes only after one full interval. For example, 30000 ms means the first
        // request goes out 30 s after subscription, not right away.
        return Observable.interval(
            validateIntervalMs,
            validateIntervalMs,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
            .flatMap {
                // A new token header is fetched on every tick rather than cached. Its single
                // result is wrapped so it fits the observable chain.
                getTokenHeaderUseCase(TokenPurpose.HeartbeatValidate)
                    .flatMapObservable { header ->
                        Observable.just(header)
                    }
            }
            .flatMap { header ->
                validateRequestDef.requestData.headers.putAll(header)
                // The headers are merged into the shared definition on each tick, so a new value
                // replaces the earlier one under the same key.
                AVVHttpRequest(validateRequestDef).loadObs()
            }
            .flatMap { resp ->
                resp.parseBodyObs(AVVHeartbeatResponseParser())
            }
            .map { resp ->
                if (resp.success()) {
                    ""
                } else {
                    // Throwing inside map ends the interval stream, so polling stops at the first
                    // failed validation.
                    throw AVVError.create(
                        AVVError.Type.HeartbeatValidationError,
                        resp.message,
                        resp.code
                    )
                }
            }
    }
}
