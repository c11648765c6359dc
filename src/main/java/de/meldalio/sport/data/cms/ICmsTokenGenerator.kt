/*
 * Single-method contract that turns a data string into a token string.
 */
package de.meldalio.sport.data.cms

interface ICmsTokenGenerator {
    fun generate(data: String): String
}
