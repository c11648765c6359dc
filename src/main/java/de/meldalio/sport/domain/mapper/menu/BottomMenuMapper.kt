/*
 * Turns one nested bottom menu entry into a BottomMenuItem. The item carries a click action,
 * selected and unselected icons, three navigation targets and a disabled flag. The navigation
 * target string given at construction is shared by every item this instance maps. Icons come from
 * a fixed name table.
 */
package de.meldalio.sport.domain.mapper.menu

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataBottom
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.BottomMenuItem
import de.meldalio.sport.data.entities.BottomMenuItemDetails
import de.meldalio.sport.data.entities.MenuItemTarget
import de.meldalio.sport.domain.action.BottomMenuItemClicked
import de.meldalio.sport.domain.mapper.Mapper

class BottomMenuMapper(
    private val navigationTarget: String
) : Mapper<NestedMenuDataBottom, BottomMenuItem>() {

    /**
     * Maps an icon name to a drawable id, picking the selected variant when defaultIcon is true.
     * For example, "Home" with false gives ic_menu_home_not_selected. "Search" uses one drawable
     * for both states. Unrecognised or differently cased names give 0, which is not a valid
     * resource id.
     */
    private fun getIcon(iconName: String, defaultIcon: Boolean): Int {
        return when (iconName) {
            "Program" -> {
                if (defaultIcon) {
                    R.drawable.ic_menu_calendar_selected
                } else {
                    R.drawable.ic_menu_calendar_unselected
                }
            }
            "Home" -> {
                if (defaultIcon) {
                    R.drawable.ic_menu_home_selected
                } else {
                    R.drawable.ic_menu_home_not_selected
                }
            }
            "Competitions" -> {
                if (defaultIcon) {
                    R.drawable.ic_menu_trophy_selected
                } else {
                    R.drawable.ic_menu_trophy_not_selected
                }
            }
            "Search" -> {
                R.drawable.ic_menu_loupe
            }
            "Favorite" -> {
                if (defaultIcon) {
                    R.drawable.ic_menu_star_selected
                } else {
                    R.drawable.ic_menu_star_not_selected
                }
            }
            else -> {
                0
            }
        }
    }

    private fun mapTargets(bottom: NestedMenuDataBottom): List<MenuItemTarget> {
        // Always yields three targets in a fixed order: the entry's own target (active), its test
        // page (inactive, typed "test_page") and the constructor's navigation target (active,
        // typed "navigation_filter"). A null target, type or test page becomes an empty string.
        return mutableListOf<MenuItemTarget>().apply {
            add(MenuItemTarget(isActive = true, target = bottom.target.orEmpty(), targetType = bottom.targetType.orEmpty()))
            add(MenuItemTarget(isActive = false, target = bottom.targetTestPage.orEmpty(), targetType = "test_page"))
            add(MenuItemTarget(isActive = true, target = navigationTarget, targetType = "navigation_filter"))
        }
    }

    override fun map(input: NestedMenuDataBottom): BottomMenuItem {
        // The click action receives 0L and the raw, possibly null target and type, whereas
        // mapTargets substitutes empty strings. isDisabled is true only when the DISABLED
        // attribute holds Boolean true. A missing attribute map, a missing key or a non-Boolean
        // value all give false.
        return BottomMenuItem(key = input.key,
            action = BottomMenuItemClicked(
                0L,
                key = input.key,
                target = input.target,
                targetType = input.targetType,
                trackingKey = input.trackingKey,
                title = input.title),
            title = input.title,
            trackingKey = input.trackingKey,
            menuItemDetail = BottomMenuItemDetails(
                iconSelected = getIcon(input.icon, true),
                iconUnselected = getIcon(input.icon, false),
                targets = mapTargets(input)
            ),
            isDisabled = input.customAttributes?.get(MenuDataCustomAttributes.DISABLED) as? Boolean ?: false)
    }

}
