/*
 * Navigation types for teaser-grid children, each carrying a lowercase snake_case string value.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

enum class TeaserNavigationChildType(val value: String) : INavigationType {
    TEASER_GRID_EPG("teaser_grid_epg"),
    TEASER_GRID_PANEL("teaser_grid_panel"),
    TEASER_GRID_SLIDER_BUTTON("teaser_grid_slider_button"),
    UNKNOWN("unknown")
}
