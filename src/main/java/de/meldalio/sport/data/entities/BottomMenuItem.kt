/*
 * Menu entry tied to BottomMenuItemDetails through the IMenuItem type parameter, so callers read
 * its icons and targets without casting.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

data class BottomMenuItem(
    override val key: MenuDataKeys,
    override val action: IAction,
    override val title: String,
    override val trackingKey: String,
    override val isDisabled: Boolean,
    override val menuItemDetail: BottomMenuItemDetails
) : IMenuItem<BottomMenuItemDetails>
