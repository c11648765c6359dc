/*
 * Scrolls the event page to a layout position, then focuses the item there, except that player
 * items reset focus to their container.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationItem
import kotlinx.coroutines.delay

suspend fun EventPageFocusHelper.scrollAndFocusPosition(scrollPosition: Int) {
    // A negative position skips scrolling but still tries focusing.
    if (scrollPosition >= 0) {
        scroll(scrollPosition)
        delay(50)
    }
    val item = focusNavigationItems.firstOrNull { it.layoutPosition == scrollPosition }
    if (item is PlayerNavigationItem) resetPlayerFocusToContainer(true)
    else if (item != null && !item.hasFocus) item.focusRequester?.requestFocus()
}
