/*
 * Holds access and refresh tokens or error text, and any field may be null.
 */
package de.meldalio.sport.data.entities.login

data class RemoteLoginToken (
        val accessToken: String?,
        val refreshToken: String?,
        val errorDescription: String?,
        val error: String?
)
