/*
 * Holds a teaser grid child's type and focus flags. The type is declared as INavigationType, so
 * any enum implementing it is accepted.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

data class TeaserGridChildNavigationItem(
    val type: INavigationType = TeaserNavigationChildType.UNKNOWN,
    override var hasFocus: Boolean = false,
    override var lastActiveItem: Boolean = false,
    override val focusRequester: FocusRequester = FocusRequester()
) : IChildNavigationItem {
}
