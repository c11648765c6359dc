/*
 * Push notification details that carry only a subtitle string.
 */
package de.meldalio.sport.data.entities

data class PushNotificationBodyTitleDetails(
    val subTitle: String,
) : IPushNotificationItemDetails
