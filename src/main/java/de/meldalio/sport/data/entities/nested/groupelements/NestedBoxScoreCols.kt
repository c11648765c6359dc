/*
 * Wraps an optional list of named box score column values.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreCols(
    val cols: List<NestedBoxScoreColsData>?
)
