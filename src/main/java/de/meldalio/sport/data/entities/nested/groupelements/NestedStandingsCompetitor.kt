/*
 * Holds one competitor's descriptive fields for a standings entry, each of them nullable.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsCompetitor(
    val id: String?,
    val name: String?,
    val country: String?,
    val countryCode: String?,
    val abbreviation: String?,
    val gender: String?,
    val form: String?
)
