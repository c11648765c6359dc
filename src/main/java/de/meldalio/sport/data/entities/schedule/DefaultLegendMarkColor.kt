/*
 * Five legend mark keys, each paired with a default hex color string, with lookup by key.
 */
package de.meldalio.sport.data.entities.schedule

enum class DefaultLegendMarkColor(val position: String, val color: String) {
    MARK_1("mark1", "#73C354"),
    MARK_2("mark2", "#1E51D3"),
    MARK_3("mark3", "#59AAFF"),
    MARK_4("mark4", "#B89200"),
    MARK_5("mark5", "#D82A48");

    companion object {
        /**
         * Returns null when no entry's position equals value exactly, including case.
         */
        fun getByValue(value: String) : DefaultLegendMarkColor? = entries.firstOrNull {it.position == value}
    }
}
