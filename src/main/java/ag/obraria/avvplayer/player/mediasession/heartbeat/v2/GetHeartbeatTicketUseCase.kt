/*
 * Obtains a heartbeat ticket as a Single holding a String.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import io.reactivex.rxjava3.core.Single

interface GetHeartbeatTicketUseCase {

    operator fun invoke(): Single<String>
}
