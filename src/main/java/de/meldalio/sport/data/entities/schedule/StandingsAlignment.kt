/*
 * Text alignment options for standings cells, each identified by a string key.
 */
package de.meldalio.sport.data.entities.schedule

enum class StandingsAlignment(val key: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),
    NOTHING("");

    companion object {
        /**
         * Unmatched keys fall back to NOTHING rather than null, so "top" gives NOTHING, and so
         * does "".
         */
        fun getByValue(value: String):StandingsAlignment{
            return entries.firstOrNull{
                it.key == value
            }?: NOTHING
        }
    }
}
