/*
 * Holds one favorite entry; isCompetition marks whether it is a competition.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class FavoriteLaneElementData(
    val id: Int,
    val title: String,
    val logoPath: String,
    val trackingIdentifier: String,
    val isCompetition: Boolean
)
