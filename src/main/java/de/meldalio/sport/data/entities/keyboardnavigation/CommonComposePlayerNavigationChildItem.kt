/*
 * Models a player navigation child whose View is optional and which holds a mutable list of nested
 * CommonNavigationItem entries, alongside the shared focus flags, callbacks and FocusRequester.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * Each instance gets its own default list, but the list is mutable and takes part in the
 * data-class equals and hashCode, so adding children changes the equality and hash of an item
 * already used as a set element or map key.
 */
data class CommonComposePlayerNavigationChildItem(
    val view: View? = null,
    val childNavigationItems: MutableList<CommonNavigationItem> = mutableListOf(),
    override val type: PlayerNavigationChildType = PlayerNavigationChildType.UNKNOWN,
    override var onPrevItem : () -> Unit = {},
    override var onNextItem : () -> Unit = {},
    override var hasFocus: Boolean = false,
    override var lastActiveItem : Boolean = false,
    override val focusRequester: FocusRequester = FocusRequester()
) : IPlayerNavigationChildItem
