/*
 * Moves keyboard focus between toolbar entries kept in the inherited focusNavigationItems list,
 * where each entry has a layoutPosition, a lastActiveItem flag and a focusRequester. onPageScroll
 * sorts the entries by layout position. If the last active entry is already at the target
 * position, it hands navigation to the page content or the bottom menu, choosing by whether
 * toolbarFlavor currently holds a SubPageToolbarItem. Otherwise it clears that flag and requests
 * focus on the entry at the target position. The same flag decides side menu focus and where
 * toolbar navigation resumes.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.keyboardnavigation.ToolbarNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.ToolbarNavigationType
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class ToolbarFocusHelper(
    private val toolbarFlavor: MutableStateFlow<IToolbarItem<*>?>,
    private val actionUseCase: IPerformActionUseCase,
) : FocusHelper() {

    /**
     * Only the first entry of type TOOLBAR_LOGIN is removed; entries that are not a
     * ToolbarNavigationItem cast to null and never match, and nothing changes when no login entry
     * exists.
     */
    fun detachLoginFocusItem() {
        focusNavigationItems.firstOrNull {
            val item = it as? ToolbarNavigationItem
            item?.type == ToolbarNavigationType.TOOLBAR_LOGIN
        }?.let {
            focusNavigationItems.remove(it)
        }
    }

    override fun onPageScroll(
        focusManager: FocusManager,
        forward: Boolean,
        loop: Boolean
    ): Boolean {
        // After sorting, each firstOrNull below finds the flagged or positioned entry with the
        // lowest layoutPosition when several qualify.
        if (focusNavigationItems.size > 1) {
            focusNavigationItems.sortBy {
                it.layoutPosition
            }
        }

        val pageScrollPosition = getPageScrollPosition(forward)

        focusNavigationItems.firstOrNull { element ->
            element.lastActiveItem
        }?.let {
            // Focus cannot move further inside the toolbar, so navigation leaves it, except at
            // position 0, where nothing is invoked but the key event is still consumed.
            if (it.layoutPosition == pageScrollPosition) {
                // navigation to next item could not be found
                if (pageScrollPosition != 0) {
                    if (toolbarFlavor.value is SubPageToolbarItem) {
                        actionUseCase.invoke(
                            KeyboardNavigateToPageContent()
                        )
                    } else {
                        actionUseCase.invoke(
                            KeyboardNavigateToBottomMenu()
                        )
                    }
                }
                return true
            }
            // Clearing the old flag happens before focus moves; if no entry sits at the target
            // position, focus stays where it is, yet true is still returned.
            it.lastActiveItem = false
        }

        focusNavigationItems.firstOrNull { element ->
            element.layoutPosition == pageScrollPosition
        }?.focusRequester?.requestFocus()
        return true
    }

    /**
     * False when there is no TOOLBAR_MENU entry as well as when it is not the last active one.
     */
    fun shouldRequestSideMenuKeyboardFocus(): Boolean {
        return focusNavigationItems.firstOrNull {
            val item = it as? ToolbarNavigationItem
            item?.type == ToolbarNavigationType.TOOLBAR_MENU
        }?.lastActiveItem ?: false
    }

    // restore focus to the latest active toolbar item
    fun startToolbarKeyboardNavigation() {
        focusNavigationItems.firstOrNull {
            it.lastActiveItem
        }?.focusRequester?.let {
            it.requestFocus()
            return
        }

        // if no item is labeled as latest active item, focus on the first one
        focusNavigationItems.firstOrNull()?.focusRequester?.requestFocus()
    }
}
