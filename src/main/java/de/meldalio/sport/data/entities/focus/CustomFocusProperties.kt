/*
 * Bundles focus wiring for a Compose element: an optional navigation item, a focus requester, a
 * focus-change callback and a FocusProperties block, with empty callbacks by default.
 */
package de.meldalio.sport.data.entities.focus

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import de.meldalio.sport.data.entities.keyboardnavigation.INavigation

/**
 * The requester comes from focusItem when that supplies one, otherwise a new one is created.
 */
data class CustomFocusProperties(
    val focusItem: INavigation? = null,
    val focusRequester: FocusRequester = focusItem?.focusRequester ?: FocusRequester(),
    val onFocusChanged: (FocusState) -> Unit = {},
    val focusProperties: FocusProperties.() -> Unit = {}

)
