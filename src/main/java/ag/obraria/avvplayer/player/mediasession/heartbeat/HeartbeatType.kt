/*
 * Names the two ways a heartbeat session obtains its ticket, with a lenient lookup from
 * configuration text.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

/**
 * How a heartbeat session gets its ticket.
 */
enum class HeartbeatType {
    /**
     * The ticket is requested from the server with the initialize request.
     */
    DEFAULT,

    /**
     * The ticket is given up front (AVVHeartbeat.ticket); no initialize request is sent.
     */
    TICKET;

    /**
     * fromString trims and ignores case, so " ticket " gives TICKET; a null name trims to null,
     * matches nothing and gives DEFAULT.
     */
    companion object {
        /**
         * Unknown or missing names give [DEFAULT].
         */
        @JvmStatic
        fun fromString(name: String?): HeartbeatType =
            values().firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) } ?: DEFAULT
    }
}
