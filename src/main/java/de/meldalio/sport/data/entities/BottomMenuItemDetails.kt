/*
 * Menu item details holding two icon Int values and a list of targets.
 */
package de.meldalio.sport.data.entities

data class BottomMenuItemDetails(
    val iconSelected: Int,
    val iconUnselected: Int,
    val targets: List<MenuItemTarget>
) : IMenuItemDetails
