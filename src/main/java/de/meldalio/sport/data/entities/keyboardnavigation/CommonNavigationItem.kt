/*
 * Holds the focus flags, layout position (default -1) and focus requester of one navigable item;
 * each default-constructed instance creates its own requester.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

data class CommonNavigationItem(
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val layoutPosition: Int = -1,
    override val focusRequester: FocusRequester = FocusRequester()
) : INavigationItem
