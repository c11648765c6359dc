/*
 * Holds one menu entry's title, link, icon, view type and tracking strings, identified by a
 * MenuDataKeys key exposed through INestedMenuData.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

/**
 * Unlike NestedMenuDataSub it adds icon and a nullable detailTrackingKey; customAttributes values
 * are typed Any, so readers must cast them.
 */
data class NestedMenuDataMain(
    override val key: MenuDataKeys,
    val title: String,
    val trackingKey: String,
    val url: String,
    val icon: String,
    val viewType: String,
    val detailTrackingKey: String?,
    val customAttributes: Map<MenuDataCustomAttributes, Any>?
) : INestedMenuData
