/*
 * The command surface of playback. Every MediaSessionController implements it too, so
 * AVVMediaSession can forward each call unchanged to the active controller.
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.tracks.AVVAudioTrack
import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVSubtitleTrack

/**
 * Playback commands of the player, as handed to controls and the app (AVVPlayer.controlMedia()).
 * Positions and amounts are in milliseconds.
 */
interface MediaControllable {

    fun play()

    fun pause()

    /**
     * True while playback is running or meant to run.
     */
    fun isPlaying(): Boolean

    /**
     * Starts the media again from the beginning.
     */
    fun replay()

    /**
     * ms is how far to jump forward from the current position.
     */
    fun fastForward(ms: Long)

    /**
     * ms is how far to jump back from the current position.
     */
    fun rewind(ms: Long)

    fun seekTo(positionMs: Long)

    /**
     * Jumps to the live edge; ignored for VOD.
     */
    fun seekToLive()

    /**
     * @param percentage 0.0 to 100.0 of the duration
     */
    fun seekToPercentage(percentage: Double)

    fun seekToPlayPosition(playPosition: PlayPosition)

    fun seekToUnixTimeStamp(unixTimeStampMs: Long)

    fun switchAudio(languageTrack: AVVAudioTrack)

    fun switchSubtitle(languageTrack: AVVSubtitleTrack)

    fun switchVideoQuality(bitrateTrack: AVVBitrateTrack)
}
