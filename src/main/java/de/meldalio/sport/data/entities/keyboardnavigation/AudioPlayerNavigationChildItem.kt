/*
 * Describes one audio radio-button entry in the player's keyboard navigation, pairing its Android
 * View with a Compose FocusRequester and replaceable callbacks for moving focus to neighbouring
 * items.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * layoutPosition is mutable and starts at -1, and both callbacks default to no-ops until they are
 * reassigned.
 */
data class AudioPlayerNavigationChildItem(
    val view: View,
    var layoutPosition: Int = -1,
    override val type: PlayerNavigationChildType = PlayerNavigationChildType.AUDIO_RADIO_BUTTON,
    override var onPrevItem : () -> Unit = {},
    override var onNextItem : () -> Unit = {},
    override var hasFocus: Boolean = false,
    override var lastActiveItem : Boolean = false,
    override val focusRequester: FocusRequester = FocusRequester()
) : IPlayerNavigationChildItem
