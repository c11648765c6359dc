/*
 * Side menu entry without specific details: menuItemDetail defaults to a new EmptyMenuItemDetails
 * on each construction, so callers can leave it out.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

data class SideSubMenuItem(
    override val key: MenuDataKeys,
    override val action: IAction,
    override val title: String,
    override val trackingKey: String,
    override val isDisabled: Boolean,
    override val menuItemDetail: EmptyMenuItemDetails = EmptyMenuItemDetails()
) : IMenuItem<EmptyMenuItemDetails>
