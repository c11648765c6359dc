/*
 * Wraps favorite items as Serializable; writing it works only if FavoriteItem is serializable too.
 */
package de.meldalio.sport.data.entities.personalization

import java.io.Serializable

data class Favorites(val data: List<FavoriteItem>) : Serializable
