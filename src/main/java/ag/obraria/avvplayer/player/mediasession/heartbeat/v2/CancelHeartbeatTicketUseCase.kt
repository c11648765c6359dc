/*
 * Cancels a heartbeat ticket and reports a Boolean result as an Observable.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import io.reactivex.rxjava3.core.Observable

interface CancelHeartbeatTicketUseCase {

    operator fun invoke(ticket: String): Observable<Boolean>
}
