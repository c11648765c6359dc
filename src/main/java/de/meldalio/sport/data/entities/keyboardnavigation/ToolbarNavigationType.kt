/*
 * Navigation types for toolbar entries, each with a snake_case string value.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

enum class ToolbarNavigationType(val value: String) : INavigationType {
    TOOLBAR_MENU("toolbar_menu"),
    TOOLBAR_LOGIN("toolbar_login"),
    UNKNOWN("unknown")
}
