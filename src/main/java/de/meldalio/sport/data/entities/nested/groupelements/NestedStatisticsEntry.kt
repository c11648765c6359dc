/*
 * Pairs an optional statistic name with its optional home and away values.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsEntry(val name: String?, val data: NestedStatisticsEntryData?)
