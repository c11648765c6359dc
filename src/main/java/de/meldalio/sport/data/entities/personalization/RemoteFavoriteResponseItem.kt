/*
 * Holds one remote favorite entry, identified only by a nullable string id.
 */
package de.meldalio.sport.data.entities.personalization

data class RemoteFavoriteResponseItem(
    val id: String?
)
