/*
 * Holds the image strings for one item; isFallback is true when editorial is blank, so both an
 * empty and an all-whitespace value count.
 */
package de.meldalio.sport.backend.cms.model.subobjects

import java.io.Serializable

class Images: Serializable {
    var editorial: String = ""
    var fallback: String = ""
    var portrait: String = ""
    var landscape: String = ""
    var background: String = ""

    val isFallback
        get() = editorial.isBlank()
}
