/*
 * Immutable side menu entry that binds a key, action, title and tracking key, and carries
 * SideBaseMenuItemDetails as its IMenuItem detail type.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

data class SideBaseMenuItem(
    override val key: MenuDataKeys,
    override val action: IAction,
    override val title: String,
    override val trackingKey: String,
    override val isDisabled: Boolean,
    override val menuItemDetail: SideBaseMenuItemDetails
) : IMenuItem<SideBaseMenuItemDetails>
