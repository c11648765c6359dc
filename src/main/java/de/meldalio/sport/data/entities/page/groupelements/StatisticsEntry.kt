/*
 * One named statistic with integer values for home and away sides.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class StatisticsEntry(val name: String, val homeValue: Int, val awayValue: Int)
