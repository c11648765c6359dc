/*
 * Moves keyboard and TalkBack focus through a menu's entries, using the item list, scroll call,
 * target position and coroutine scope inherited from FocusHelper. A page scroll key either scrolls
 * to a new position and then requests focus on the entry there, or, when the last active entry
 * already sits at that position, dispatches an action that hands focus to the toolbar, the page
 * content or the bottom menu. The start methods choose a first entry to focus.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.data.entities.keyboardnavigation.BottomMenuNavigationItem
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MenuFocusHelper(
    private val actionUseCase: IPerformActionUseCase,
    private val currentActiveBottomMenuItem: MutableStateFlow<MenuDataKeys>? = null
) : FocusHelper() {
    /**
     * True only when an active-item flow was passed in, which makes this helper act as the bottom
     * menu.
     */
    private val isBottomMenu: Boolean = currentActiveBottomMenuItem != null

    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {
        val focusNavigationItems = focusNavigationItems
        if (focusNavigationItems.size > 1) {
            // Sorts the shared list in place, so list order follows layout order from here on.
            focusNavigationItems.sortBy { item -> item.layoutPosition }
        }
        val position = getPageScrollPosition(scrollToNext)
        this.focusNavigationItems.firstOrNull { it.lastActiveItem }?.let {
            // Already at the scroll target: leave the menu instead of scrolling
            if (it.layoutPosition == position) {
                // At position 0 focus leaves upward to the toolbar; at any other position the
                // bottom menu hands focus to the page content and other menus hand it to the
                // bottom menu.
                if (position == 0) {
                    actionUseCase.invoke(KeyboardNavigateToToolbar(true))
                } else if (isBottomMenu) {
                    actionUseCase.invoke(KeyboardNavigateToPageContent())
                } else {
                    actionUseCase.invoke(
                        KeyboardNavigateToBottomMenu(
                            false,
                            true,
                            false
                        )
                    )
                }
                return true
            }
            // Clears the flag because focus is about to move to another position.
            it.lastActiveItem = false
        }

        // With no scope, nothing scrolls, but the key press still counts as handled.
        coroutineScope?.launch {
            scroll(position)
            delay(50)
            if (isTalkBackEnabled) {
                // Under TalkBack, focus first moves one step in the scroll direction, then the
                // entry at the exact target position is asked for focus.
                focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
            }
            this@MenuFocusHelper.focusNavigationItems.firstOrNull { menuItem ->
                menuItem.layoutPosition == position
            }?.focusRequester?.requestFocus()
        }

        return true
    }

    private fun focusLastAvailableOrFirst() {
        // Every flag is cleared before the remembered entry is focused; with no flagged entry, the
        // first entry is used.
        focusNavigationItems.firstOrNull { it.lastActiveItem }?.let { item ->
            focusNavigationItems.forEach { it.lastActiveItem = false }
            item.focusRequester?.requestFocus()
        } ?: focusNavigationItems.firstOrNull()?.focusRequester?.requestFocus()
    }

    fun resetPosition() {
        coroutineScope?.launch {
            scroll(0)
        }
    }

    /**
     * When the active item sits at layout position 2, the entry at position 3 is focused; with
     * active false, or no match, all flags are cleared and the first entry gets focus.
     */
    fun startBottomMenuKeyboardNavigation(active: Boolean) {
        // Focus the entry following the currently active bottom menu item
        focusNavigationItems.takeIf { active }
            ?.firstOrNull { (it as? BottomMenuNavigationItem)?.bottomItemType == currentActiveBottomMenuItem?.value }
            ?.let { item ->
                val position = focusNavigationItems.firstOrNull { it.layoutPosition == (item.layoutPosition + 1) }
                if (position != null) {
                    focusNavigationItems.forEach { it.lastActiveItem = false }
                    position.focusRequester?.requestFocus()
                } else {
                    focusLastAvailableOrFirst()
                }
            } ?: run {
            focusNavigationItems.forEach { it.lastActiveItem = false }
            focusNavigationItems.firstOrNull()?.focusRequester?.requestFocus()
        }
    }

    fun startMenuKeyboardNavigation() {
        val focusNavigationItems = focusNavigationItems
        if (focusNavigationItems.size > 1) {
            // Sorting first makes firstOrNull below return the entry with the lowest layout
            // position.
            focusNavigationItems.sortBy { item -> item.layoutPosition }
        }
        focusNavigationItems.forEach { it.lastActiveItem =  false}
        focusNavigationItems.firstOrNull()?.focusRequester?.requestFocus()
    }
}
