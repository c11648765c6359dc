/*
 * Keyboard-navigation state for a teaser grid with a mutable list of child items; by default it is
 * unfocused, at layout position -1, with a new FocusRequester per instance.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

data class TeaserGridNavigationItem(
    var childNavigationItems: MutableList<IChildNavigationItem> = mutableListOf(),
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val layoutPosition: Int = -1,
    override val focusRequester: FocusRequester = FocusRequester()
) : INavigationItem
