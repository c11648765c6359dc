/*
 * Converts a nested side menu entry into one of three menu item kinds, chosen by its view type
 * string, or into an EmptyMenuItem when the type is unknown. Base items carry an icon, a URL and a
 * new-badge flag. Switch items carry both icons and a checked state read from MiscSettings. Sub
 * items carry only a click action with the URL. Every kind reads its disabled flag from the custom
 * attributes and defaults to false.
 */
package de.meldalio.sport.domain.mapper.menu

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataMain
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.EmptyMenuItem
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.data.entities.SideBaseMenuItem
import de.meldalio.sport.data.entities.SideBaseMenuItemDetails
import de.meldalio.sport.data.entities.SideSubMenuItem
import de.meldalio.sport.data.entities.SideSwitchMenuItem
import de.meldalio.sport.data.entities.SideSwitchMenuItemDetails
import de.meldalio.sport.domain.action.MenuItemSwitchToggled
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.domain.mapper.Mapper
import de.meldalio.sport.presentation.settings.MiscSettings

class MainMenuItemMapper : Mapper<NestedMenuDataMain, IMenuItem<*>>() {
    /**
     * Only "Scores" has distinct selected and unselected drawables. The other known names return
     * the same drawable for both states, and unknown names return 0.
     */
    private fun getIcon(iconName: String, defaultIcon: Boolean): Int {
        return when (iconName) {
            "Scores" -> {
                if (defaultIcon) {
                    R.drawable.ic_menu_eye_1
                } else {
                    R.drawable.ic_menu_eye_2
                }
            }
            "Offers" -> {
                R.drawable.ic_menu_shopping_cart
            }
            "Profile" -> {
                R.drawable.ic_menu_profile
            }
            "RemoteLogin" -> {
                R.drawable.ic_menu_tv
            }
            "Notifications" -> {
                R.drawable.ic_menu_bell
            }
            "Settings" -> {
                R.drawable.ic_menu_cog_wheel
            }
            "HD_Icon" -> {
                R.drawable.ic_menu_hd
            }
            else -> {
                0
            }
        }
    }
    /**
     * Reads the current value from MiscSettings when the item is mapped, so the checked state is a
     * snapshot taken at that moment. Menu keys other than "scores" and "video_quality" start
     * unchecked.
     */
    private fun checkUserSettings(menuKey: String): Boolean {
        return when (menuKey) {
            "scores" -> {
                MiscSettings.showResults
            }
            "video_quality" -> {
                MiscSettings.allowFHDInMobileNetwork
            }
            else -> {
                false
            }
        }
    }

    /**
     * Both the action and the details get their checked state from a separate checkUserSettings
     * call on the same menu key. hasDialog and isDisabled are true only when their custom
     * attribute holds Boolean true.
     */
    private fun mapSideSwitchMenuItem(main: NestedMenuDataMain): IMenuItem<*> {
        return SideSwitchMenuItem(key = main.key,
            title = main.title,
            trackingKey = main.trackingKey,
            action = MenuItemSwitchToggled(
                key = main.key,
                trackingKey = main.trackingKey,
                detailTrackingKey = main.detailTrackingKey.orEmpty(),
                isChecked = checkUserSettings(main.key.menuKey)
            ),
            menuItemDetail = SideSwitchMenuItemDetails(
                iconSelected = getIcon(main.icon, true),
                iconUnselected = getIcon(main.icon, false),
                detailTrackingKey = main.detailTrackingKey.orEmpty(),
                isChecked = checkUserSettings(main.key.menuKey),
                hasDialog = main.customAttributes?.get(MenuDataCustomAttributes.DIALOG) as? Boolean ?: false
            ),
            isDisabled = main.customAttributes?.get(MenuDataCustomAttributes.DISABLED) as? Boolean ?: false
        )
    }

    /**
     * Sub items have no details and no icon. Clicking one sends SubMenuItemClicked with the
     * entry's key and URL.
     */
    private fun mapSideSubMenuItem(main: NestedMenuDataMain): IMenuItem<*> {
        return SideSubMenuItem(
            key = main.key,
            title = main.title,
            trackingKey = main.trackingKey,
            action = SubMenuItemClicked(
                key = main.key,
                url = main.url
            ),
            isDisabled = main.customAttributes?.get(MenuDataCustomAttributes.DISABLED) as? Boolean ?: false
        )
    }

    /**
     * Only the selected-state icon is resolved, and the item URL is kept in the details as well.
     */
    private fun mapSideBaseMenuItem(main: NestedMenuDataMain): IMenuItem<*> {
        // hasFlagNew is true only when the NEW_BADGE attribute holds Boolean true. Any other
        // value, or no attribute at all, leaves the badge off.
        return SideBaseMenuItem(
                key = main.key,
                title = main.title,
                trackingKey = main.trackingKey,
                action = SubMenuItemClicked(
                    key = main.key,
                    url = main.url
                ),
                menuItemDetail = SideBaseMenuItemDetails(
                    icon = getIcon(main.icon, true),
                    url = main.url,
                    hasFlagNew = main.customAttributes?.get(MenuDataCustomAttributes.NEW_BADGE) as? Boolean ?: false
                ),
                isDisabled = main.customAttributes?.get(MenuDataCustomAttributes.DISABLED) as? Boolean ?: false
            )
    }

    override fun map(input: NestedMenuDataMain): IMenuItem<*> {
        // The viewType string is matched against the MenuItemType keys. For example, "menu_switch"
        // yields a switch item, while an unmatched string such as "menu_x" makes getByValue return
        // null and falls through to else.
        return when (MenuItemType.getByValue(input.viewType)) {
            MenuItemType.MAIN -> {
                mapSideBaseMenuItem(input)
            }
            MenuItemType.SWITCH -> {
                mapSideSwitchMenuItem(input)
            }
            MenuItemType.SUB -> {
                mapSideSubMenuItem(input)
            }
            else -> {
                // Unknown view types still produce an item, so each input yields exactly one
                // output and callers must handle EmptyMenuItem.
                EmptyMenuItem()
            }
        }
    }

}
