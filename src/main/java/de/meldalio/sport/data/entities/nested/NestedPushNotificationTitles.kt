/*
 * Carries a string-to-string map with no default, so callers must always supply one.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushNotificationTitles(val data: Map<String, String>)
