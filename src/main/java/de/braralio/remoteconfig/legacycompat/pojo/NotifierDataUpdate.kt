/*
 * Describes an update prompt, and every field defaults to off, empty or zero.
 */
package de.braralio.remoteconfig.legacycompat.pojo

data class NotifierDataUpdate(
    val active: Boolean = false,
    val buttonText: String = "",
    val storeLink: String = "",
    val minVersionCode: Int = 0
)
