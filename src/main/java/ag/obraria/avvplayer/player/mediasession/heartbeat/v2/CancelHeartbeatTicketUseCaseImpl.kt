/*
 * Answers every cancellation with a single true emission followed by completion, whatever ticket
 * is passed.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import ag.obraria.avvplayer.task.http.AVVRequestDef
import io.reactivex.rxjava3.core.Observable

class CancelHeartbeatTicketUseCaseImpl(
    val cancelRequest: AVVRequestDef?,
): CancelHeartbeatTicketUseCase {

    override fun invoke(ticket: String): Observable<Boolean> {
        return Observable.just(true)
    }
}
