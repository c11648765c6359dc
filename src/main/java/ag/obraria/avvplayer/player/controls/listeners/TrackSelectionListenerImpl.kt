package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.tracks.AVVAudioTrack
import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVSubtitleTrack
import ag.obraria.avvplayer.player.tracks.AVVTrack

/**
 * This listener is called when a track is selected. It provides the AVVTrack that was
 * selected in this callback.
 */
class TrackSelectionListenerImpl(val mediaControllable: MediaControllable) :
    TrackSelectionListener {

    override fun onTrackSelected(track: AVVTrack) {
        // The track is routed to the switch call that matches its concrete type. An AVVTrack that
        // is not audio, subtitle or bitrate matches no branch and is ignored.
        when (track) {
            is AVVAudioTrack -> mediaControllable.switchAudio(track)
            is AVVSubtitleTrack -> mediaControllable.switchSubtitle(track)
            is AVVBitrateTrack -> mediaControllable.switchVideoQuality(track)
        }
    }
}
