/*
 * Tracks the keyboard-focusable items of a lazy list or grid by layout position and moves scroll
 * and focus between them. Items join through attachAndGetParentNavigationItem and leave through
 * detachNavigationItem, and every lookup searches the shared focusNavigationItems list.
 * startKeyboardNavigation sorts that list, clears the lastActiveItem flag, scrolls to the first
 * fully visible registered item and then requests focus on it. The paging helpers derive target
 * positions from the item flagged lastActiveItem, and subclasses decide in onPageScroll how page
 * keys are handled.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class FocusHelper {
    var focusNavigationItems: MutableList<INavigationItem> = mutableListOf()

    var lazyScrollableState: ScrollableState? = null

    var coroutineScope: CoroutineScope? = null

    /**
     * When true, the next newly attached item starts keyboard navigation, and the flag is reset
     * after that attach whether or not it was set.
     */
    var startAfterLazyLoading = false

    /**
     * Returns the position unchanged if an item sits there and is not the last active one;
     * otherwise it falls back to searchForNextItemPosition.
     */
    private fun checkPositionItemAvailability(pageForward: Boolean, position: Int): Int {
        val currentPositionItem = focusNavigationItems.find { it.layoutPosition == position }
        return if (currentPositionItem != null) {
            if (currentPositionItem.lastActiveItem) {
                searchForNextItemPosition(pageForward, position)
            } else {
                currentPositionItem.layoutPosition
            }
        } else {
            searchForNextItemPosition(pageForward, position)
        }
    }

    private fun searchForNextItemPosition(pageForward: Boolean, position: Int): Int {
        // The default is the last active item's position, or 0 if none exists. find and findLast
        // follow list order, so they return the nearest item only once the list is sorted.
        // Example: positions [0, 2, 5], forward from 3 gives 5, and backward from 1 gives 0.
        var nextPosition = focusNavigationItems.find { it.lastActiveItem }?.layoutPosition ?: 0
        if (pageForward) {
            focusNavigationItems.find { it.layoutPosition > position }
                ?.let { nextPosition = it.layoutPosition }
        } else {
            focusNavigationItems.findLast { it.layoutPosition < position }
                ?.let { nextPosition = it.layoutPosition }
        }
        return nextPosition
    }

    private fun startKeyboardNavigationAfterLazyLoading() {
        if (startAfterLazyLoading) {
            startKeyboardNavigation()
        }
        startAfterLazyLoading = false
    }

    abstract fun onPageScroll(
        focusManager: FocusManager,
        pageForward: Boolean,
        pageScrollKeyCode: Boolean,
    ): Boolean

    /**
     * Does nothing unless lazyScrollableState is a LazyGridState or LazyListState.
     */
    suspend fun scroll(position: Int, offset: Int = 0) {
        when (val lazyStateValue = lazyScrollableState) {
            is LazyGridState -> lazyStateValue.scrollToItem(position, offset)
            is LazyListState -> lazyStateValue.scrollToItem(position, offset)
        }
    }

    suspend fun animatedScroll(position: Int) {
        when (val lazyStateValue = lazyScrollableState) {
            is LazyGridState -> lazyStateValue.animateScrollToItem(position)
            is LazyListState -> lazyStateValue.animateScrollToItem(position)
        }
    }

    fun getFirstScrollPosition(): Int =
        focusNavigationItems.minByOrNull { it.layoutPosition }?.layoutPosition ?: 0

    fun getLastScrollPosition(): Int =
        focusNavigationItems.maxByOrNull { it.layoutPosition }?.layoutPosition ?: 0

    fun getPageScrollPosition(pageForward: Boolean): Int {
        // Returns 0 when no item is flagged lastActiveItem. Example: with the active item at 4,
        // paging forward checks 5, and if nothing is registered there, the next larger position is
        // used.
        val activeItem = focusNavigationItems.find { it.lastActiveItem }?.layoutPosition ?: return 0
        val checkPosition = if (pageForward) {
            activeItem + 1
        } else {
            activeItem - 1
        }
        return checkPositionItemAvailability(pageForward, checkPosition)
    }

    fun isKeyboardActive() = focusNavigationItems.any { it.hasFocus }

    fun clearFocusItems() {
        focusNavigationItems.clear()
    }

    fun clearFocusOfTeaserGridChildItems() {
        // Only the first teaser grid item in the list has its children's flags cleared.
        val oldNavigationItem = focusNavigationItems.find { it is TeaserGridNavigationItem }
        if (oldNavigationItem != null) {
            (oldNavigationItem as TeaserGridNavigationItem).childNavigationItems.forEach {
                it.lastActiveItem = false
            }
        }
    }

    /**
     * An item whose layout position is already registered is not added again; the existing
     * instance is returned, so callers should keep using the returned object.
     */
    fun attachAndGetParentNavigationItem(navigationItem: INavigationItem): INavigationItem {
        val parentNavigationItem = focusNavigationItems.find {
            it.layoutPosition == navigationItem.layoutPosition
        }
        return if (parentNavigationItem != null) {
            parentNavigationItem
        } else {
            focusNavigationItems.add(navigationItem)
            // Attaching a new item may trigger deferred navigation requested through
            // startAfterLazyLoading.
            startKeyboardNavigationAfterLazyLoading()
            navigationItem
        }
    }

    fun detachNavigationItem(position: Int) {
        val oldNavigationItem = focusNavigationItems.find { it.layoutPosition == position }
        if (oldNavigationItem != null) {
            focusNavigationItems.remove(oldNavigationItem)
        }
    }

    fun startKeyboardNavigation() {
        if (focusNavigationItems.size > 1) {
            focusNavigationItems.sortBy { navEls -> navEls.layoutPosition }
        }

        // set the last active item to no longer active
        focusNavigationItems.find { it.lastActiveItem }
            ?.let { it.lastActiveItem = false }

        val notNullScrollableState = lazyScrollableState
        if (coroutineScope != null && notNullScrollableState != null) {
            // A partly scrolled-off first item is skipped. For example, index 3 with scroll offset
            // 12 gives 4.
            val firstVisibleItemPosition = when (notNullScrollableState) {
                is LazyGridState -> {
                    notNullScrollableState.firstVisibleItemIndex + if (notNullScrollableState.firstVisibleItemScrollOffset > 0) {
                        1
                    } else {
                        0
                    }
                }
                is LazyListState -> {
                    notNullScrollableState.firstVisibleItemIndex + if (notNullScrollableState.firstVisibleItemScrollOffset > 0) {
                        1
                    } else {
                        0
                    }
                }
                else -> 0
            }

            // Resolves to the nearest registered item at or after the first fully visible index.
            val cachedPosition = checkPositionItemAvailability(true, firstVisibleItemPosition)
            coroutineScope?.launch {
                scroll(cachedPosition)

                // wait until scroll is finished
                delay(50)

                // Focus is requested only if an item at the target position is still registered
                // after the delay.
                focusNavigationItems.find { it.layoutPosition == cachedPosition }
                    ?.focusRequester?.requestFocus()
            }
        } else {
            // Without a scope or scroll state, focus goes to the lowest-positioned item.
            focusNavigationItems.firstOrNull()?.focusRequester?.requestFocus()
        }
    }
}
