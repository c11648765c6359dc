/*
 * Records a click on a submenu item as a menu action, with a nullable url and a required menu data
 * key.
 */
package de.meldalio.sport.domain.action

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

data class SubMenuItemClicked(
    override val performedAt: Long = 0L,
    val url: String?,
    val key: MenuDataKeys,
    var fromKeyBoardNavigation:Boolean = false
) : IMenuAction {
    /**
     * The copy also keeps the current value of the mutable keyboard flag.
     */
    override fun copyWithNewTime(time: Long): SubMenuItemClicked {
        return copy(performedAt = time)
    }
}
