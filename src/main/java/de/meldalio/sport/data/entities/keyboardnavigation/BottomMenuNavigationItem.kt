/*
 * Represents one bottom-menu entry in keyboard navigation, identified by its MenuDataKeys value
 * and carrying focus flags and its own FocusRequester.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys

/**
 * Here layoutPosition is a val, so it is fixed at construction and defaults to -1.
 */
data class BottomMenuNavigationItem(
    val bottomItemType: MenuDataKeys,
    override var hasFocus: Boolean = false,
    override var lastActiveItem : Boolean = false,
    override val layoutPosition: Int = -1,
    override val focusRequester: FocusRequester = FocusRequester()
) : INavigationItem
