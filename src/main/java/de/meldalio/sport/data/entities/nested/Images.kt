/*
 * Holds three optional image strings: editorial, magazine and fallback variants.
 */
package de.meldalio.sport.data.entities.nested

class Images(
    val editorial: String?,
    val editorialMagazine: String?,
    val fallback: String?
)
