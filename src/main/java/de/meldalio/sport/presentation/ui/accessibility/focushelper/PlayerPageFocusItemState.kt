/*
 * Closed set of four singleton player-page focus states, so `when` over them needs no else branch.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

sealed class PlayerPageFocusItemState {
    data object INLINE: PlayerPageFocusItemState()
    data object FULLSCREEN: PlayerPageFocusItemState()
    data object PIP: PlayerPageFocusItemState()
    data object POP: PlayerPageFocusItemState()

}
