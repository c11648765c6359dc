/*
 * Holds a play-off winner's heading, title and logo, each defaulting to an empty string.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffWinner(
    var heading: String? = "",
    var title: String? = "",
    var logo: String? = ""
)
