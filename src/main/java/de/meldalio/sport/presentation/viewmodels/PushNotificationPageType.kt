/*
 * Names the page kinds that a push notification can point to.
 */
package de.meldalio.sport.presentation.viewmodels

enum class PushNotificationPageType {
    TEAM,
    LEAGUE,
    OVERVIEW
}
