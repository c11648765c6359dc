/*
 * Wraps an Android View and a Boolean-taking callback as one player child item for keyboard
 * navigation. It also carries the neighbour callbacks and focus flags of
 * IPlayerNavigationChildItem.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * Default arguments are evaluated on each construction, so each instance gets its own
 * FocusRequester and no-op callbacks.
 */
data class MultiTouchPlayerNavigationChildItem(
    val view: View,
    val customAction: (Boolean) -> Unit,
    override val type: PlayerNavigationChildType = PlayerNavigationChildType.UNKNOWN,
    override var onPrevItem: () -> Unit = {},
    override var onNextItem: () -> Unit = {},
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val focusRequester: FocusRequester = FocusRequester()
) : IPlayerNavigationChildItem
