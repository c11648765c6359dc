/*
 * Holds a notifier's title, message, active and bomb flags, and its nested update details.
 */
package de.meldalio.sport.data.entities.config

data class NotifierItem(
    val isActive: Boolean,
    val isBomb: Boolean,
    val title: String,
    val message: String,
    val update: NotifierUpdate
)
