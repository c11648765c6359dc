/*
 * Kinds of start point that a PlayPosition value can denote.
 */
package ag.obraria.avvplayer.player.playbackoptions

enum class PlayPositionType {
    UNIX_TIMESTAMP_MS,
    ABSOLUTE_POSITION_MS,
    LIVE,
    UNSET
}
