/*
 * Marks whether an ad plays before, during or after the content.
 */
package ag.obraria.avvplayer.player.advertisement

enum class AdGroup {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
