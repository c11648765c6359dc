/*
 * Holds one decoded heartbeat reply; only status decides success, while message, data and code are
 * carried along unchecked.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

/**
 * A parsed heartbeat server answer, e.g. {"status":"success","message":"","data":"<ticket>","code":0}.
 *
 * @property status  "success" or "error"
 * @property message server message, "" if none
 * @property data    the ticket for an initialize request, "" otherwise
 * @property code    error code of the server, 0 if none
 */
data class AVVHeartbeatResponse(
    val status: String,
    val message: String,
    val data: String,
    val code: Int
) {
    /**
     * The comparison ignores case, so "SUCCESS" counts too; any other status, including "", is a
     * failure.
     */
    fun success(): Boolean = status.equals(STATUS_SUCCESS, ignoreCase = true)

    companion object {
        const val STATUS_SUCCESS = "success"
    }
}
