/*
 * Maps string keys to statistics result data; the whole map may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsResult(val data: Map<String, NestedStatisticsResultData>?)
