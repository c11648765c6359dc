/*
 * One stateless hash function behind ICmsTokenGenerator, for use in CMS request URLs.
 */
package de.meldalio.sport.data.cms

import java.security.MessageDigest

/**
 * Computes the CMS "token" query parameter from a URL path. The server side only has to accept it;
 * the token is the lower-case hex SHA-256 of the given string, so equal paths give equal tokens.
 */
class CmsTokenGenerator : ICmsTokenGenerator {

    /**
     * Byte 10 prints as "0a" and byte -1 as "ff", so every token is 64 characters long; a new
     * MessageDigest on each call keeps no state between calls.
     */
    override fun generate(data: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
