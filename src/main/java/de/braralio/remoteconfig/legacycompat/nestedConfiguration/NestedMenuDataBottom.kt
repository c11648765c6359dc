/*
 * Describes one bottom menu entry whose key satisfies INestedMenuData, while its target, test-page
 * and custom-attribute fields may be null.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

/**
 * Values in customAttributes are typed Any, so readers must cast them.
 */
data class NestedMenuDataBottom(
    override val key: MenuDataKeys,
    val title: String,
    val trackingKey: String,
    val icon: String,
    val target: String?,
    val targetType: String?,
    val targetTestPage: String?,
    val targetTestPageType: String?,
    val customAttributes: Map<MenuDataCustomAttributes, Any>?
): INestedMenuData
