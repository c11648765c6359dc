/*
 * Holds a play-off tree section's headline and subheadline, both defaulting to empty.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class PlayOffTreeHeadlineItem(
    val headline: String = "",
    val subHeadline: String = ""
)
