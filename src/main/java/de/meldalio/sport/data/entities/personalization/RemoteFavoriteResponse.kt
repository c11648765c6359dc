/*
 * Top level of a remote favorites reply, whose data may be null.
 */
package de.meldalio.sport.data.entities.personalization

data class RemoteFavoriteResponse (
    val data: RemoteFavoriteResponseData?,
)
