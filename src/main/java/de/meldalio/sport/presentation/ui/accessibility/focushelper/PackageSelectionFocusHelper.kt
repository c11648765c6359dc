/*
 * Handles page scroll keys on a package selection screen whose scroll range depends on the number
 * of competitions. A scroll happens only when an entry is marked last active, is not at the target
 * position, and the target lies within the competition count. Every other case hands focus to the
 * bottom menu, and every path reports the key as handled.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.backend.cms.model.competitions.Competition
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PackageSelectionFocusHelper(
    private val competitions: MutableStateFlow<List<Competition>>,
    private val actionUseCase: IPerformActionUseCase
) : FocusHelper() {
    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {
        val focusNavigationItems = focusNavigationItems
        if (focusNavigationItems.size > 1) {
            focusNavigationItems.sortBy { it.layoutPosition }
        }
        val position = getPageScrollPosition(scrollToNext)
        // Without a last active entry, no scroll happens and focus goes straight to the bottom
        // menu.
        val lastActiveItem = this.focusNavigationItems.firstOrNull { it.lastActiveItem }
        lastActiveItem?.let { menuItem ->
            if (menuItem.layoutPosition != position) {
                if (competitions.value.isNotEmpty()) {
                    // With 3 competitions, positions 0 to 3 scroll; position 4 falls through to
                    // the bottom menu.
                    if (position <= (competitions.value.size)) {
                        menuItem.lastActiveItem = false
                        coroutineScope?.launch {
                            scroll(position)
                            // Pauses 50 ms between the scroll and the focus requests.
                            delay(50)
                            if (isTalkBackEnabled) {
                                focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
                            }
                            this@PackageSelectionFocusHelper.focusNavigationItems.firstOrNull { menuItem ->
                                menuItem.layoutPosition == position
                            }?.focusRequester?.requestFocus()
                        }
                        return true
                    }
                }
            }
        }

        // Nothing left to scroll to: hand the focus over to the bottom menu
        if (position == 0) {
            // Position 0 uses the action's default arguments; other positions pass true.
            actionUseCase.invoke(KeyboardNavigateToBottomMenu())
            return true
        }
        actionUseCase.invoke(KeyboardNavigateToBottomMenu(true))
        return true
    }
}
