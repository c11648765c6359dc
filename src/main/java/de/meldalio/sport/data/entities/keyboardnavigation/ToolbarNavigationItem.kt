/*
 * Keyboard-navigation state for one toolbar entry; by default its type is UNKNOWN, it is
 * unfocused, sits at layout position -1 and gets a new FocusRequester.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

data class ToolbarNavigationItem(
    val type: ToolbarNavigationType = ToolbarNavigationType.UNKNOWN,
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val layoutPosition: Int = -1,
    override val focusRequester: FocusRequester = FocusRequester()
) : INavigationItem
