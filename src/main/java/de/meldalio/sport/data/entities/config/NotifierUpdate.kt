/*
 * Holds a notifier's update details: an active flag, a minimum version code, and the positive
 * button's text and link.
 */
package de.meldalio.sport.data.entities.config

data class NotifierUpdate(
    val isUpdateActive: Boolean,
    val minVersionCode: Int,
    val positiveButtonText: String,
    val positiveButtonLink: String
)
