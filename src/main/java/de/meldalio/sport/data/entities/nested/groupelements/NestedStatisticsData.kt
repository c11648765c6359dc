/*
 * Holds a nested statistics element's state and URL, each possibly null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsData(val state: String?, val url: String?)
