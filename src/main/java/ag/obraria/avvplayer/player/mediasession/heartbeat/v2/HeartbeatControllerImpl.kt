/*
 * Runs the heartbeat through three injected use cases: start fetches a ticket, stores it and then
 * follows the validation stream, while stop cancels whichever ticket was stored.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * [HeartbeatController] implementation using separated usecases
 */
class HeartbeatControllerImpl(
    private val getHeartbeatTicketUseCase: GetHeartbeatTicketUseCase,
    private val validateHeartbeatTicketUseCase: ValidateHeartbeatTicketUseCase,
    private val cancelHeartbeatTicketUseCase: CancelHeartbeatTicketUseCase
) : HeartbeatController {

    /**
     * Stays empty until start has received a ticket, so calling stop earlier cancels an empty
     * ticket.
     */
    private var ticket: String = ""

    override fun start(): Observable<String> {
        return getHeartbeatTicketUseCase().flatMapObservable { startedTicket ->
            ticket = startedTicket
            validateHeartbeatTicketUseCase(startedTicket)
        }
    }

    override fun stop(): Completable {
        // The Boolean results are ignored; the Completable finishes when the cancel stream
        // completes and fails if that stream fails.
        return cancelHeartbeatTicketUseCase(ticket).flatMapCompletable {
            Completable.complete()
        }
    }

}
