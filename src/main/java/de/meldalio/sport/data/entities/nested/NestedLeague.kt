/*
 * Nullable league record: ids, title, target, and light and dark logo references.
 */
package de.meldalio.sport.data.entities.nested

data class NestedLeague(
    val id: Int?,
    val eventTreeId: Int?,
    val leagueId: Int?,
    val title: String?,
    val targetType: String?,
    val target: String?,
    val logo: String?,
    val logoDark: String?
)
