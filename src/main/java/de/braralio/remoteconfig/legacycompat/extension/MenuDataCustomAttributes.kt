/*
 * Flags that toCustomAttributes sets to true as keys of its map.
 */
package de.braralio.remoteconfig.legacycompat.extension

enum class MenuDataCustomAttributes {
    DISABLED,
    NEW_BADGE,
    DIALOG,
}
