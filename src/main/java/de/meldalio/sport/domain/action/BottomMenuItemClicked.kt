/*
 * Menu action holding the clicked bottom item's key, target, title and tracking key.
 * copyWithNewTime changes only performedAt and carries over the current value of the mutable
 * keyboard-navigation flag.
 */
package de.meldalio.sport.domain.action

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

data class BottomMenuItemClicked(
    override val performedAt: Long = 0L,
    val key: MenuDataKeys,
    val target: String?,
    val title: String,
    val targetType: String?,
    val trackingKey: String,
    var fromKeyBoardNavigation: Boolean = false
) : IMenuAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
