/*
 * Placeholder menu item whose defaults are all blank: an UNKNOWN key, an EmptyIAction, an empty
 * title and tracking key, and disabled. It can be built with no arguments wherever an IMenuItem is
 * required.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.EmptyIAction
import de.meldalio.sport.domain.action.IAction

data class EmptyMenuItem(
    override val key: MenuDataKeys = MenuDataKeys.UNKNOWN,
    override val action: IAction = EmptyIAction(),
    override val title: String = "",
    override val trackingKey: String = "",
    override val isDisabled: Boolean = true,
    override val menuItemDetail: EmptyMenuItemDetails = EmptyMenuItemDetails()
) : IMenuItem<EmptyMenuItemDetails>
