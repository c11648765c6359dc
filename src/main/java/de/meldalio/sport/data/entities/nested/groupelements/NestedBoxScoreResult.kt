/*
 * Holds nullable home and away scores plus an optional list of period entries.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreResult(val home: Int?, val away: Int?, val periods: List<NestedBoxScorePeriod>?)
