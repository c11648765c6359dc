/*
 * Moves keyboard and TalkBack focus through a page's focus items and teaser grids by scrolling the
 * inherited lazy scroll state and then requesting focus on the item at the target layout position.
 * onPageScroll is the entry point for vertical moves. It either hands focus to the toolbar or
 * bottom menu through the action use case at the page's ends, or passes the target position to the
 * phone or tablet scroll routine. Every scroll and focus step runs in a coroutine launched on the
 * inherited coroutineScope, so nothing happens while that scope is null. The lastActiveItem flags
 * on navigation items are shared state that these methods read, clear and set to remember where
 * focus was.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridChildNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserNavigationChildType
import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Keeps focus state for one page whose content groups are read from pageData; the flow is never
 * written here.
 */
class PageFocusHelper(
    private val pageData: MutableStateFlow<Page?>,
    private val actionUseCase: IPerformActionUseCase
) : FocusHelper() {
    /**
     * Zero selects the phone path in onPageScroll; any other value selects the tablet path and is
     * the distance passed to scrollBy between the teaser grid and the content above it, negated
     * when coming from below.
     */
    var tabletTeaserScrollPosition = 0f

    /**
     * Phone Page Scroll
     */
    private fun phonePageScroll(
        focusManager: FocusManager,
        scrollPosition: Int,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ) {
        coroutineScope?.launch {
            scroll(scrollPosition)
            delay(50)
            if (isTalkBackEnabled) {
                // change focus with dpad navigation in order to tell accessibility services to read the new focused item over ui tree
                focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
            }
            // The target is looked up by layoutPosition, not by list index, and focus is requested
            // only after the scroll and the short pause.
            val layoutItem = focusNavigationItems.firstOrNull { it.layoutPosition == scrollPosition }
            layoutItem?.focusRequester?.requestFocus()
        }
    }

    /**
     * Tablet Page Scroll
     */
    private fun tabletPageScroll(
        focusManager: FocusManager,
        scrollPosition: Int,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ) {
        coroutineScope?.launch {
            val teaserGridItem =
                focusNavigationItems.firstOrNull { it.layoutPosition == scrollPosition }
            //case: moving to teaser grid from below
            if (teaserGridItem is TeaserGridNavigationItem && !scrollToNext) {
                tabletTeaserGridScrolling(scrollToEpgFromBottom = true)
                delay(100)
            } else {
                scroll(scrollPosition)
            }
            delay(50)
            if (isTalkBackEnabled) {
                focusManager.moveFocus(if (scrollToNext) FocusDirection.Down else FocusDirection.Up)
            }
            val layoutItem = focusNavigationItems.firstOrNull { it.layoutPosition == scrollPosition }
            layoutItem?.focusRequester?.requestFocus()
        }
    }

    /**
     * Returns false while the content group after the last scroll position is still lazy loading.
     */
    private fun verifyLastScrollPosition(): Boolean {
        // A missing page, group list or following group all count as ready; e.g. last position 5
        // with group 6 still loading returns false, which keeps onPageScroll from opening the
        // bottom menu.
        val page = pageData.value ?: return true
        val contentGroupItems = page.contentGroupItems ?: return true
        val model =
            contentGroupItems.firstOrNull { it.position == getLastScrollPosition() + 1 } ?: return true
        return !model.lazyLoading.value
    }

    /**
     * Restores focus to the panel marked last active and clears every child's flag; if no panel is
     * marked, or it has no focus requester, focuses the first child of any type instead. Returns
     * true in every case.
     */
    fun focusFirstActiveTeaserPanelTablet(teaserFocusItem: TeaserGridNavigationItem): Boolean {
        val teaserGridItems = teaserFocusItem.childNavigationItems
        val activeItem =
            teaserGridItems.firstOrNull { it.lastActiveItem && it is TeaserGridChildNavigationItem && it.type == TeaserNavigationChildType.TEASER_GRID_PANEL }
        if (activeItem != null) {
            teaserGridItems.forEach { it.lastActiveItem = false }
            val activeItemFocus = activeItem.focusRequester
            if (activeItemFocus != null) {
                activeItemFocus.requestFocus()
                return true
            }
        }
        val firstItem = teaserGridItems.firstOrNull()
        firstItem?.focusRequester?.requestFocus()
        return true
    }

    override fun onPageScroll(
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {
        // Sorting keeps the firstOrNull lookups and the list indexes used by
        // tabletTeaserGridScrolling in layout order.
        if (focusNavigationItems.size > 1) {
            focusNavigationItems.sortBy { it.layoutPosition }
        }
        var scrollPosition = getPageScrollPosition(scrollToNext)
        var contentGroupItem =
            pageData.value?.contentGroupItems?.firstOrNull { it.position == scrollPosition }
        // A group that is still lazy loading is treated as absent, so the target falls back to the
        // last active item.
        if (contentGroupItem != null && contentGroupItem.lazyLoading.value) {
            contentGroupItem = null
        }
        if (contentGroupItem != null) {
            //case: there is a content group then if active item is not that group then focus last active item
            val lastActiveItem = focusNavigationItems.firstOrNull { it.lastActiveItem }
            // Focus is already on this group or nothing is marked: only at the first or last
            // scroll position is focus handed off, and in every case the method returns without
            // scrolling.
            if (lastActiveItem == null || contentGroupItem.position == lastActiveItem.layoutPosition) {
                when (scrollPosition) {
                    getFirstScrollPosition() -> {
                        actionUseCase(KeyboardNavigateToToolbar(true))
                    }

                    getLastScrollPosition() -> {
                        if (verifyLastScrollPosition())
                            actionUseCase(KeyboardNavigateToBottomMenu(true))
                    }
                }
                return true
            } else {
                // Focus was elsewhere, so the old marker is cleared and the page scrolls to the
                // group's position.
                lastActiveItem.lastActiveItem = false
            }
        } else {
            // Without a ready group the target is the last active item's position, or 0 when none
            // is marked.
            scrollPosition =
                focusNavigationItems.firstOrNull { it.lastActiveItem }?.layoutPosition ?: 0
        }
        if (tabletTeaserScrollPosition == 0f) {
            phonePageScroll(
                focusManager = focusManager,
                scrollPosition = scrollPosition,
                scrollToNext = scrollToNext,
                isTalkBackEnabled = isTalkBackEnabled
            )
        } else {
            tabletPageScroll(
                focusManager = focusManager,
                scrollPosition = scrollPosition,
                scrollToNext = scrollToNext,
                isTalkBackEnabled = isTalkBackEnabled
            )
        }
        return true
    }

    fun tabletTeaserGridScrolling(
        scrollToEpgFromBottom: Boolean = false,
        scrollToEpgFromTeaser: Boolean = false,
        scrollToTeaserGridFromBottom: Boolean = false
    ) {
        coroutineScope?.launch {
            // scrollToEpgFromBottom takes precedence over both other flags, and
            // scrollToEpgFromTeaser over scrollToTeaserGridFromBottom; with no flag set nothing
            // scrolls.
            if (!scrollToEpgFromBottom) {
                when {
                    scrollToEpgFromTeaser -> {
                        lazyScrollableState?.scrollBy(tabletTeaserScrollPosition)
                    }

                    scrollToTeaserGridFromBottom -> {
                        // scroll receives the list index of the first teaser grid item, not its
                        // layoutPosition; e.g. a grid third in the sorted list gives scroll(2).
                        val teaserIndex =
                            focusNavigationItems.firstOrNull { it is TeaserGridNavigationItem }
                                ?.let { focusNavigationItems.indexOf(it) }
                        if (teaserIndex != null) {
                            scroll(teaserIndex)
                        }
                    }
                }
            } else {
                lazyScrollableState?.scrollBy(-tabletTeaserScrollPosition)
            }
        }
    }

    fun teaserGridScrolling(
        pagerState: PagerState,
        focusManager: FocusManager,
        scrollToNext: Boolean,
        isTalkBackEnabled: Boolean
    ): Boolean {
        coroutineScope?.launch {
            val teaserShift = if (scrollToNext) 1 else -1
            // e.g. currentPage 3 moving back gives page 2.
            val nextTeaserPosition = pagerState.currentPage + teaserShift
            // With TalkBack the focus is moved sideways before the pager scrolls.
            if (isTalkBackEnabled) {
                focusManager.moveFocus(if (scrollToNext) FocusDirection.Right else FocusDirection.Left)
            }
            pagerState.scrollToPage(nextTeaserPosition)
        }
        return true
    }

    fun teaserTabletPanelScroll(
        scrollToNext: Boolean,
        teaserFocusItem: TeaserGridNavigationItem
    ): Boolean {
        val teaserGridItems = teaserFocusItem.childNavigationItems
        val panels =
            teaserGridItems.filter { it is TeaserGridChildNavigationItem && it.type == TeaserNavigationChildType.TEASER_GRID_PANEL }
        // activeIndex is -1 when no panel is marked, so both directions land on panel 0.
        val activeIndex =
            panels.indexOfFirst { it.lastActiveItem }
        val targetShift = if (scrollToNext) 1 else -1
        // Moving back from panel 0 clamps to 0, so the same panel is cleared, re-marked and
        // refocused; moving past the last panel leaves everything unchanged. Returns true in every
        // case.
        val targetIndex = max(activeIndex + targetShift, 0)
        if (targetIndex in panels.indices) {
            if (activeIndex in panels.indices) {
                panels[activeIndex].lastActiveItem = false
            }
            val nextPanelItem = panels[targetIndex]
            nextPanelItem.lastActiveItem = true
            nextPanelItem.focusRequester?.requestFocus()
        }
        return true
    }
}
