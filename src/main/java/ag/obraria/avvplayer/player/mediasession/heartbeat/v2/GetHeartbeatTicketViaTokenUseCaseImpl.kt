/*
 * Derives a heartbeat ticket straight from the HeartbeatInit token headers, without sending a
 * request of its own.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.TokenPurpose
import io.reactivex.rxjava3.core.Single

class GetHeartbeatTicketViaTokenUseCaseImpl(private val getTokenHeaderUseCase: GetTokenHeaderUseCase) : GetHeartbeatTicketUseCase {

    override operator fun invoke(): Single<String> {
        return getTokenHeaderUseCase(TokenPurpose.HeartbeatInit).map { headers ->
            if (headers.keys.isNotEmpty()) {
                // Uses the value under the first key in the map's iteration order; an empty map
                // yields an empty ticket.
                headers[headers.keys.first()].orEmpty()
            } else {
                ""
            }
        }
    }
}
