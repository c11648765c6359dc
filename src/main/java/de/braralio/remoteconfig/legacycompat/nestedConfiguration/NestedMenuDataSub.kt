/*
 * Holds a menu entry's title, url, view type and tracking key, identified through INestedMenuData.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

/**
 * Has no icon or detail tracking key; in generated equals a null customAttributes map never equals
 * an empty one.
 */
data class NestedMenuDataSub(
    override val key: MenuDataKeys,
    val title: String,
    val trackingKey: String,
    val url: String,
    val viewType: String,
    val customAttributes: Map<MenuDataCustomAttributes, Any>?
) : INestedMenuData
