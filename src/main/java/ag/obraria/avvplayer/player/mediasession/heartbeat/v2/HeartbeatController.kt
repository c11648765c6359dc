/*
 * Heartbeat lifecycle contract: start yields a stream of Strings, stop a Completable.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat.v2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface HeartbeatController {

    fun start(): Observable<String>

    fun stop(): Completable
}
