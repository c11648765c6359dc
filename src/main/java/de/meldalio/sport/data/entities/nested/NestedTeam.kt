/*
 * Describes a team by three name variants and a logo, all of them nullable.
 */
package de.meldalio.sport.data.entities.nested

data class NestedTeam(
    val nameShort: String?,
    val nameFull: String?,
    val nameMini: String?,
    val logo: String?
)
