/*
 * Pairs a date's display text with its value in milliseconds.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class ProgramElementDataDate(
    val dateText: String,
    val dateInMillis: Long,
)
