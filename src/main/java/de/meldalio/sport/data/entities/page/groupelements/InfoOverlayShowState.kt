package de.meldalio.sport.data.entities.page.groupelements

/**
 * Enum to represent how often an info overlay is shown, keyed by its [state] value.
 */
enum class InfoOverlayShowState(val state: String) {
    ONCE("once"),
    ALWAYS("every time"),
    UNKNOWN("");

    companion object {
        /**
         * Exact, case-sensitive match; any unlisted value, such as "Once", returns UNKNOWN instead
         * of throwing.
         */
        fun getByValue(state: String): InfoOverlayShowState {
            return InfoOverlayShowState.entries.find { it.state == state } ?: UNKNOWN
        }
    }
}
