/*
 * Handles a page-scroll key event on a submenu by moving focus between menu rows, or at the top
 * edge by sending a toolbar navigation action. It sorts the inherited focus items by layout
 * position and takes the target from the base class. When a last-active item exists elsewhere and
 * the target is within the menu count, it scrolls, waits, optionally steps TalkBack focus and
 * requests focus on the target row in a coroutine.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.usecase.IPerformActionUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SubMenuFocusHelper(
    private val menuItems : MutableStateFlow<List<IMenuItem<*>>>,
    private val actionUseCase: IPerformActionUseCase
) : FocusHelper() {

    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {

        with(focusNavigationItems) {

            if (size > 1) {
                sortBy { it.layoutPosition }
            }

            val pageScrollPosition = getPageScrollPosition(scrollToNext)

            // Move focus from the last active item to the item at the target position, if possible
            find { it.lastActiveItem }
                ?.takeIf { it.layoutPosition != pageScrollPosition }
                ?.takeIf { menuItems.value.isNotEmpty() }
                ?.takeIf { pageScrollPosition <= menuItems.value.size }
                ?.let {
                    // Clearing the flag before the coroutine starts stops a repeated scroll event
                    // from picking this item again.
                    it.lastActiveItem = false

                    coroutineScope?.launch {
                        // Only the target position is passed; no offset is applied.
                        scroll(pageScrollPosition)
                        delay(50L)
                        if (isTalkBackEnabled){
                            focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
                        }

                        with(
                            focusNavigationItems.find { it.layoutPosition == pageScrollPosition }
                        ){
                            this?.focusRequester?.requestFocus()
                        }
                    }
                    return true
                }

            // Only the top edge is handled: when the target position is 0, focus is handed to the
            // toolbar, and there is no bottom-menu action here.
            if (pageScrollPosition == 0){
                actionUseCase.invoke((KeyboardNavigateToToolbar(false)))
            }
            // Returns true on every path, so the scroll event always counts as consumed.
            return true
        }
    }
}
