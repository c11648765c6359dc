/*
 * Holds the logo and overview flag for a push notification header title.
 */
package de.meldalio.sport.data.entities

data class PushNotificationHeaderTitleDetails(
    val logo: String,
    val isOverview: Boolean,
) : IPushNotificationItemDetails
