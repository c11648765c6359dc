/*
 * Extends INavigation with an integer layout position, the only member it adds to the shared focus
 * contract.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

interface INavigationItem : INavigation {
    override val focusRequester: FocusRequester
    override var lastActiveItem: Boolean
    val layoutPosition: Int // default pos should be -1
}
