/*
 * Update prompt settings: flag, button text, store link and minimum version code.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedNotifierUpdateItem(
    val active: Boolean,
    val buttonText: String,
    val storeLink: String,
    val minVersionCode: Int
)
