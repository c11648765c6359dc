/*
 * Side menu entry for a switch, typed with SideSwitchMenuItemDetails; data class equality compares
 * all six properties, including the details.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

data class SideSwitchMenuItem(
    override val key: MenuDataKeys,
    override val action: IAction,
    override val title: String,
    override val trackingKey: String,
    override val isDisabled: Boolean,
    override val menuItemDetail: SideSwitchMenuItemDetails
) : IMenuItem<SideSwitchMenuItemDetails>
