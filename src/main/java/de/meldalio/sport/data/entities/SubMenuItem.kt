/*
 * Menu entry that pairs a key, an action, a title, a tracking key and a disabled flag with its
 * details.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

/**
 * The details type is fixed to SubMenuItemDetails, which narrows the generic IMenuItem.
 */
data class SubMenuItem(
    override val key: MenuDataKeys,
    override val action: IAction,
    override val title: String,
    override val trackingKey: String,
    override val isDisabled: Boolean,
    override val menuItemDetail: SubMenuItemDetails,
) : IMenuItem<SubMenuItemDetails>
