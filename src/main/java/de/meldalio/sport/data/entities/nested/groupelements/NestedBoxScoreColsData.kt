/*
 * Pairs one box score column name with its value, both optional.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreColsData(
    val name: String?,
    val value: String?
)
