/*
 * Extends INavigation for child items without adding members; it only redeclares two inherited
 * properties.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.focus.FocusRequester

interface IChildNavigationItem : INavigation {
    override var lastActiveItem: Boolean
    override val focusRequester: FocusRequester
}
