/*
 * Holds one favourite with ids, names, light and dark logo paths, a target URL, a tracking
 * identifier and a competition flag, serializable through java.io.
 */
package de.meldalio.sport.data.entities.personalization

import java.io.Serializable

data class FavoriteItem(
    val favoriteId : Int,
    val favoritePageId : Int,
    val favoriteName : String,
    val favoriteFullName : String,
    val favoriteLogoPath : String,
    val favoriteLogoPathDark : String,
    val favoriteTargetUrl : String,
    val favoriteTrackingIdentifier : String,
    val favoriteIsCompetition : Boolean
) : Serializable
