/*
 * Wraps the login token payload in a single data field.
 */
package de.meldalio.sport.data.entities.login

data class ObrariaToken (
    val data: ObrariaTokenData
)
