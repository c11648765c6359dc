/*
 * Keeps the observers of player control events, which can be attached, detached and read back for
 * dispatch.
 */
package ag.obraria.avvplayer.player.controls

interface AVVPlayerControlsObservable {

    fun attachPlayerControlsObserver(observer: AVVPlayerControlsObserver)

    fun detachPlayerControlsObserver(observer: AVVPlayerControlsObserver)

    val playerControlObservers: Collection<AVVPlayerControlsObserver>
}
