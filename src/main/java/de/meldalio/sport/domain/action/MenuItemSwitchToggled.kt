/*
 * Menu action for a toggled switch that holds its MenuDataKeys key, two tracking strings and the
 * checked state.
 */
package de.meldalio.sport.domain.action

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

data class MenuItemSwitchToggled(
    override val performedAt: Long = 0,
    val key: MenuDataKeys,
    val trackingKey: String,
    val detailTrackingKey: String,
    var isChecked: Boolean
) : IMenuAction {
    /**
     * The copy takes isChecked as it stands when this is called, because that field is mutable.
     */
    override fun copyWithNewTime(performedAt: Long) = copy(performedAt = performedAt)
}
