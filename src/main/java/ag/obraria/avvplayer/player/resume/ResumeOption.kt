/*
 * The three start choices offered to the user; ResumeStreamPositionFlow maps each one to a
 * PlayPosition.
 */
package ag.obraria.avvplayer.player.resume

/**
 * Where playback may start when the user is asked: at the live edge, at the beginning of the
 * stream, or where the user stopped watching last time.
 */
enum class ResumeOption {
    LIVE,
    FROM_START,
    FROM_SAVED_POSITION
}
