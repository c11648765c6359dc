/*
 * Wraps an Android View as a player navigation child with nested children, a type (UNKNOWN by
 * default), previous and next callbacks (no-ops by default) and focus state.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * The mutable flags and children list are constructor properties, so changing them changes equals
 * and hashCode.
 */
data class CommonXMLPlayerNavigationChildItem(
    val view: View,
    var childNavigationItems: MutableList<IPlayerNavigationChildItem> = mutableListOf(),
    override val type: PlayerNavigationChildType = PlayerNavigationChildType.UNKNOWN,
    override var onPrevItem: () -> Unit = { },
    override var onNextItem: () -> Unit = { },
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val focusRequester: FocusRequester = FocusRequester()
) : IPlayerNavigationChildItem
