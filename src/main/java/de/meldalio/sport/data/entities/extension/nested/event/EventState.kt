/*
 * Maps raw event state text to a fixed set of states, with a lookup that never fails.
 */
package de.meldalio.sport.data.entities.extension.nested.event

enum class EventState(val state: String) {
    LIVE(
        "live"
    ),
    PRE(
        "pre"
    ),
    POST(
        "post"
    ),
    CANCELED(
        "canceled"
    ),
    POSTPONED(
        "postponed"
    ),
    UNKNOWN(
        "unknown"
    );

    /**
     * Matching is exact and case-sensitive, so null or any unlisted text gives UNKNOWN.
     */
    companion object {
        // "closed" is treated as a finished event
        fun getByValue(
            state: String? = ""
        ) = entries.firstOrNull { it.state == state } ?: when (state) {
            "closed" -> POST
            else -> UNKNOWN
        }
    }
}
