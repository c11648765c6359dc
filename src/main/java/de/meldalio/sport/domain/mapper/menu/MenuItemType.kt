/*
 * Maps view type strings to menu item kinds; getByValue returns null when nothing matches.
 */
package de.meldalio.sport.domain.mapper.menu

enum class MenuItemType(val menuKey: String) {
    SUB("menu_sub"),
    MAIN("menu"),
    SWITCH("menu_switch");

    companion object {
        fun getByValue(value: String): MenuItemType? = values().find { it.menuKey == value }
    }
}
