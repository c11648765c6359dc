/*
 * Common shape of menu entries. The Details parameter lets each implementation expose its own
 * IMenuItemDetails subtype as menuItemDetail.
 */
package de.meldalio.sport.data.entities

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.domain.action.IAction

interface IMenuItem<Details : IMenuItemDetails> {
    val action: IAction
    val key: MenuDataKeys
    val menuItemDetail: Details
    val title: String
    val trackingKey: String
    val isDisabled: Boolean
}
