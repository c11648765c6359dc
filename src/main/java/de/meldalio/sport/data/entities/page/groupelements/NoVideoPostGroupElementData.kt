/*
 * Payload for a no-video post: a numeric icon and code, several texts, and two buttons that may
 * each be null.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class NoVideoPostGroupElementData(
    val icon: Int,
    val code: Int,
    val title: String,
    val target: String,
    val message: String,
    val optionalText: String,
    val primaryButton: NoVideoPostButton?,
    val optionalButton: NoVideoPostButton?,
)
