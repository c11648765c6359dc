/*
 * Obtains a heartbeat ticket by adding the HeartbeatInit token headers to an init request, sending
 * that request and parsing the response body into the ticket.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.TokenPurpose
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVRequestDef
import io.reactivex.rxjava3.core.Single

class GetHeartbeatTicketWithInitRequestUseCaseImpl(
    private val initializeRequest: AVVRequestDef,
    private val getTokenHeaderUseCase: GetTokenHeaderUseCase,
) : GetHeartbeatTicketUseCase {

    override operator fun invoke(): Single<String> {
        // The headers are merged into the shared request definition itself, so each invocation
        // overwrites the same keys on it; the map result is Unit and only makes the load wait
        // until the merge is done.
        return getTokenHeaderUseCase(TokenPurpose.HeartbeatInit).map { headers ->
            initializeRequest.requestData.headers.putAll(headers)
        }
            .flatMap { AVVHttpRequest(initializeRequest).loadSingle() }
            .map {
                val response = it.parseBody(AVVHeartbeatResponseParser())
                if (response != null && response.success()) { // success
                    response.data
                } else {
                    // Throwing inside map turns the failure into the Single's error, with an empty
                    // message and -1 when the body could not be parsed.
                    throw AVVError.create(
                        AVVError.Type.HeartbeatInitError,
                        response?.message ?: "",
                        response?.code ?: -1
                    )
                }
            }
    }
}
