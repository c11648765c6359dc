/*
 * Wraps a push content object; leaving it out creates a default NestedPushContent.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushNotification(
    val content: NestedPushContent = NestedPushContent()
)
