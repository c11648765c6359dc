/*
 * Keeps home and away values as string-keyed integer maps; only home may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsEntryData(val home: Map<String, Int>?, val away: Map<String, Int>)
