/*
 * Contract for a source that sends rebuilt track lists to attached observers through
 * notifyTracksChanged.
 */
package ag.obraria.avvplayer.player.tracks

interface AVVTrackObservable {
    val trackObservers: List<AVVTrackObserver>
    fun attachTrackObserver(observer: AVVTrackObserver)
    fun detachTrackObserver(observer: AVVTrackObserver)
    fun notifyTracksChanged(tracks: AVVTracks)
}
