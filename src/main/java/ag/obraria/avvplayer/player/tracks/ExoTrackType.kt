/*
 * Classifies a track as video, audio or text for ExoTrack.trackType.
 */
package ag.obraria.avvplayer.player.tracks

internal enum class ExoTrackType {
    VIDEO,
    AUDIO,
    TEXT;
}
