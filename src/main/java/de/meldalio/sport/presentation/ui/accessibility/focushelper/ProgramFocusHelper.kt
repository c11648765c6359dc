/*
 * Handles a page-scroll key event on a program list by moving focus between program rows, or at
 * the list edges by sending a toolbar or bottom-menu navigation action. The focus items and target
 * position come from the FocusHelper base class. A row move needs a last-active item that is not
 * already at the target and a target within the program count. The move then runs in a coroutine:
 * scroll, brief wait, an optional TalkBack focus step, then a focus request on the target row.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import de.meldalio.sport.data.entities.page.groupelements.ProgramElementData
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.usecase.IPerformActionUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProgramFocusHelper(
    private val programItems : MutableStateFlow<List<ProgramElementData>>,
    private val actionUseCase: IPerformActionUseCase
) : FocusHelper() {

    /**
     * Extra value handed to scroll with the target position; it stays 0 unless a caller sets it.
     */
    var offset: Int = 0

    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {

        with(focusNavigationItems) {

            // Sorting by layout position makes each `find` return the first match in layout order;
            // a list of zero or one item is already sorted.
            if (size > 1) {
                sortBy { it.layoutPosition }
            }

            val pageScrollPosition = getPageScrollPosition(scrollToNext)

            // Move focus from the last active item to the item at the target position, if possible
            find { it.lastActiveItem }
                ?.takeIf { it.layoutPosition != pageScrollPosition }
                ?.takeIf { programItems.value.isNotEmpty() }
                ?.takeIf { pageScrollPosition <= programItems.value.size }
                ?.let {
                    // Clearing the flag at once means a second scroll event before the coroutine
                    // runs will not match this item again.
                    it.lastActiveItem = false

                    coroutineScope?.launch {
                        scroll(pageScrollPosition,offset)
                        // The 50 ms pause lets the scroll settle before focus is moved and
                        // requested.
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

            // Reached when there is no last-active item, it already sits at the target, the list
            // is empty or the target exceeds the item count.
            when (pageScrollPosition) {
                getFirstScrollPosition() -> {
                    actionUseCase.invoke((KeyboardNavigateToToolbar(false)))
                }
                getLastScrollPosition() -> {
                    actionUseCase.invoke(KeyboardNavigateToBottomMenu(true))
                }
            }

            // The event counts as consumed even when neither edge branch matches.
            return true
        }
    }
}
