/*
 * Ties each play-off section kind to its string key.
 */
package de.meldalio.sport.data.entities.page.groupelements

enum class PlayOffTreeType(val type: String) {
    OTHER("other"),
    SEMIFINAL("semifinal"),
    THIRD_PLACE("thirdplace"),
    FINALE("final"),
    WINNER("winner");

    companion object {
        /**
         * Scans the entries for an exact, case-sensitive key match, so "Final" gives null, as does
         * any unknown key, instead of OTHER.
         */
        fun getByValue(value: String): PlayOffTreeType? {
            values().forEach {
                if (it.type == value) return it
            }
            return null
        }
    }
}
