/*
 * Handles page-scroll keys while editing favorites. It sorts the shared focusNavigationItems by
 * layout position and asks the base FocusHelper for the target position. It then either refocuses
 * the item at that position or, at the last scroll position, fires KeyboardNavigateToBottomMenu.
 * Focus moves run in the inherited coroutineScope, so they are skipped when it is null. Both
 * return paths report the key as handled.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.settings.MiscSettings
import kotlinx.coroutines.launch

/**
 * Based on [INavigationItem.lastActiveItem] and [MiscSettings.personalFavorite] determines whether user is navigating
 * in the list of favorites or in bottom navigation menu. Triggers [KeyboardNavigateToBottomMenu] action when the
 * scroll position reaches the last scroll position.
 */
class FavoriteEditFocusHelper(private val actionUseCase: IPerformActionUseCase) : FocusHelper() {

    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {

        // Sorting only matters with two or more items, and it makes the firstOrNull lookups below
        // return the earliest match in layout order.
        if (focusNavigationItems.size > 1) focusNavigationItems.sortBy { it.layoutPosition }

        val onPageScrollStartPosition =
            getPageScrollPosition(scrollToNext)

        val isLastActiveItem =
            focusNavigationItems
                .firstOrNull { it.lastActiveItem }
                ?.takeIf {
                    // Refocusing applies only when the target is not the last active item's
                    // position and lies within the favorites count, e.g. target 3 with 5 favorites
                    // qualifies, target 6 does not.
                    it.layoutPosition != onPageScrollStartPosition
                            && MiscSettings.personalFavorite.isNotEmpty()
                            && onPageScrollStartPosition <= MiscSettings.personalFavorite.size
                }

        if (isLastActiveItem !== null) {
            // Clearing the flag first stops the next key press from treating this item as last
            // active.
            isLastActiveItem.lastActiveItem = false
            coroutineScope?.launch {
                // With TalkBack on, the focus manager first steps one item in the scroll
                // direction, then the target item requests focus.
                if (isTalkBackEnabled) focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
                focusNavigationItems
                    .firstOrNull { it.layoutPosition == onPageScrollStartPosition }
                    ?.focusRequester
                    ?.requestFocus()
            }
            return true
        }

        // This is reached only when no refocus happened, and only the last scroll position hands
        // navigation to the bottom menu.
        if (onPageScrollStartPosition == getLastScrollPosition())
            actionUseCase.invoke(
                KeyboardNavigateToBottomMenu(
                    fromFavoriteEditDialog = true
                )
            )

        return true
    }
}
