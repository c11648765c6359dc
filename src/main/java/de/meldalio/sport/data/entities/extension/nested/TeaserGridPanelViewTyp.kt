/*
 * Integer view types for grid panels; getByValue returns REGULAR for null or unmatched values,
 * such as 7.
 */
package de.meldalio.sport.data.entities.extension.nested

enum class TeaserGridPanelViewTyp(val type: Int) {
    BIG(0),
    MEDIUM(1),
    SMALL(2),
    VERTICAL(3),
    REGULAR(-1),
    ;

    companion object {
        fun getByValue(integer: Int?) = entries.find {
            integer != null && it.type == integer
        } ?: REGULAR
    }
}
