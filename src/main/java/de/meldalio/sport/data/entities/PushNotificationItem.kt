/*
 * Pairs a title and view type with details of a generic item-details type.
 */
package de.meldalio.sport.data.entities

data class PushNotificationItem<Details: IPushNotificationItemDetails>(
    val title: String,
    val viewType: PushNotificationViewType,
    val details: Details
)
