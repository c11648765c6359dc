/*
 * Five fixed slots whose key, not the enum name, is the string matched against legend entries;
 * MARK_1 pairs with "mark1".
 */
package de.meldalio.sport.data.entities.config

/**
 * Keys of the standings' default legend colours, matching the legend keys "mark1".."mark5".
 */
enum class StandingsDefaultColor(val key: String) {
    MARK_1("mark1"),
    MARK_2("mark2"),
    MARK_3("mark3"),
    MARK_4("mark4"),
    MARK_5("mark5")
}
