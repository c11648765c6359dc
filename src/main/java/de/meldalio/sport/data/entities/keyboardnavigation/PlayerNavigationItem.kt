/*
 * Groups player child items under one navigation entry with its own focus flags.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

data class PlayerNavigationItem(
    var childNavigationItems: MutableList<IPlayerNavigationChildItem> = mutableListOf(),
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val layoutPosition: Int = -1,
    override val focusRequester: FocusRequester = FocusRequester()
) : INavigationItem
