/*
 * Immutable result of one licence check, stored by LicencePrefs and reused by LicencingProcess
 * while it is fresh.
 */
package ag.obraria.avvplayer.player.licencing

/**
 * Outcome of one licence check: when it was made (ts, millis since epoch, taken before the
 * request), whether the server accepted bundle and key, and the server's reason (shown to the user
 * by the error overlay when the licence is not valid).
 */
internal data class Licence(
    val ts: Long,
    val valid: Boolean,
    val message: String
) {

    /**
     * With ts 0 and valid false, LicencingProcess never reuses this licence and always asks the
     * server.
     */
    companion object {
        /**
         * What counts as stored when no check has ever succeeded: never valid.
         */
        fun none(): Licence = Licence(0L, false, "No valid licence for the AVV player")
    }
}
