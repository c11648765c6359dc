/*
 * Holds notifier flags and texts, which default to false, empty strings and a default update.
 */
package de.braralio.remoteconfig.legacycompat.pojo

data class NotifierDataAndroid(
    val active: Boolean = false,
    val bomb: Boolean = false,
    val title: String = "",
    val message: String = "",
    val update: NotifierDataUpdate = NotifierDataUpdate()
)
