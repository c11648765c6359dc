/*
 * Invokable contract that turns a String parameter into an Observable of Strings.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import io.reactivex.rxjava3.core.Observable

interface ValidateHeartbeatTicketUseCase {

    operator fun invoke(params: String): Observable<String>
}
