/*
 * Requires each implementing menu entry to expose a MenuDataKeys key.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

interface INestedMenuData {
    val key: MenuDataKeys
}
