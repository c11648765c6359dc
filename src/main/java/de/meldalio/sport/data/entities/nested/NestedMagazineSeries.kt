/*
 * Carries one magazine series; every field may be null, and only logo can be reassigned after
 * construction.
 */
package de.meldalio.sport.data.entities.nested

data class NestedMagazineSeries(
    val leagueId: Int?,
    val name: String?,
    var logo: String?,
    val sports: String?,
    val eventName: String?,
    val eventTitle: String?,
    val shapeImage: String?,
    val badges: List<String>?
)
