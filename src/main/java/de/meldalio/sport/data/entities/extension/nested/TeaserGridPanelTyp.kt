/*
 * Maps panel type strings to constants; null or unmatched strings fall back to EDITORIAL.
 */
package de.meldalio.sport.data.entities.extension.nested

enum class TeaserGridPanelTyp(val type: String) {
    AUTO("auto"),
    EDITORIAL("editorial"),
    VERTICAL("vertical"),
    UNKNOWN("unknown");

    companion object {
        fun getByValue(type: String?) = entries.find { it.type == type } ?: EDITORIAL
    }
}
