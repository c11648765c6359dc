/*
 * Defines the observer registry that a progress publisher exposes: observers are attached and
 * detached, read back as a list, and each update fans out through notifyMediaProgressChanged.
 */
package ag.obraria.avvplayer.player.progress

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition

/**
 * Contract for components that publish the playback progress to their observers.
 */
interface AVVMediaProgressObservable {
    /**
     * Typed as a read-only List, so the contract changes observers only through attach and detach.
     */
    val mediaProgressObservers: List<AVVMediaProgressObserver>
    fun attachMediaProgressObserver(observer: AVVMediaProgressObserver)
    fun detachMediaProgressObserver(observer: AVVMediaProgressObserver)

    /**
     * Passes one progress update on to every attached observer, in the argument order of
     * [AVVMediaProgressObserver.onMediaProgressChanged]. Times are in milliseconds.
     */
    fun notifyMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        streamType: AVVStreamType,
        restorePosition: PlayPosition
    )
}
