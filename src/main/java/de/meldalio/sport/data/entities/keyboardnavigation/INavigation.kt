/*
 * Declares the focus flags and focus requester that the item interfaces extending it share.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

interface INavigation {
    var hasFocus: Boolean
    var lastActiveItem: Boolean
    val focusRequester: FocusRequester
}
