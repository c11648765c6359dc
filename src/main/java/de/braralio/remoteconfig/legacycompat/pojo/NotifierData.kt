/*
 * Wraps the Android notifier settings and defaults to a fresh default instance.
 */
package de.braralio.remoteconfig.legacycompat.pojo

data class NotifierData(
    val adr: NotifierDataAndroid = NotifierDataAndroid()
)
