package de.meldalio.sport.data.entities

/**
 * Target of a menu item, described by [target] and its [targetType], e.g.
 *
 *     <target type="screen">
 *         <screenTarget>rs</screenTarget>
 *     </target>
 *
 * or
 *
 *     <target type="action">...</target>
 *
 * [isActive] holds the active state of the item.
 *
 * */
data class MenuItemTarget(var isActive: Boolean, val target: String, val targetType: String)
