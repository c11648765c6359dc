/*
 * Lists the four row kinds a push notification item can declare.
 */
package de.meldalio.sport.data.entities

enum class PushNotificationViewType {
    TITLE_HEADER,
    TITLE_BODY,
    CHANNEL,
    SWITCH
}
