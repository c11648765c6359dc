/*
 * Reads a page group's teaser panels from a state flow and shows them in a pager that loops and
 * moves on by itself. Keyboard focus for the grid comes from one navigation item per group
 * position, with one child per panel and one for the slider button. The pager, the slider
 * component and the auto-scroll loop all share the same pagerState. The slider and the loop also
 * share the local automaticScrollState flag, so the slider can pause the loop.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.meldalio.sport.data.entities.extension.addChild
import de.meldalio.sport.data.entities.extension.getChild
import de.meldalio.sport.data.entities.extension.getPanelFocusItems
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserNavigationChildType
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridGroupElement
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper
import de.meldalio.sport.presentation.ui.compose.page.panel.TeaserGridPanelComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Time a teaser stays on screen before the slider moves on by itself.
 */
private const val TEASER_SLIDER_INTERVAL_MS = 5000L

/**
 * The teaser grid of a page: its panels in an endless horizontal pager with the slider below.
 *
 * The panels are laid out three times in a row; the pager starts on the middle copy, and reaching
 * the first or last page jumps back into it (observeCurrentPage), so the user can swipe on
 * without end. While automatic scrolling is on and the page has not stopped it from outside, the
 * pager moves on by one page every [TEASER_SLIDER_INTERVAL_MS].
 *
 * Composing the grid starts the page's teaser grid refresh, and the EPG refresh when the grid has
 * an EPG.
 *
 * @param group the page's group holding the [TeaserGridGroupElement].
 * @param focusHelper the page's focus helper; the grid attaches its navigation item there.
 * @param actionHandler receives the action of a clicked panel.
 * @param startEpgRefresh starts the page's EPG refresh timer.
 * @param startTeaserGridRefresh starts the page's teaser grid refresh timer.
 * @param stopSliderAnimationFromOutside true while the page has stopped the teaser refresh; the
 * slider then stands still.
 */
@Composable
fun TeaserGridScreen(
    group: ContentGroup,
    focusHelper: PageFocusHelper,
    actionHandler: (IAction) -> Unit,
    startEpgRefresh: () -> Unit,
    startTeaserGridRefresh: () -> Unit,
    stopSliderAnimationFromOutside: MutableStateFlow<Boolean>,
) {
    // Any other element type renders nothing; the return comes before any state is remembered, so
    // no effect is started for it.
    val element = group.groupElement as? TeaserGridGroupElement ?: return
    // Collecting as state recomposes the grid whenever the element's panel flow emits a new list.
    val panels = element.data.panels.collectAsState().value

    // Keyed on group, so the timers start once per group and again only for a different group; it
    // runs before the empty check, so a grid that is still loading starts them too.
    LaunchedEffect(group) {
        startTeaserGridRefresh()
        if (element.data.isEpgEnabled) {
            startEpgRefresh()
        }
    }

    if (panels.isEmpty()) {
        // Nothing loaded yet: only the placeholder slider is shown.
        TeaserGridLazySliderComponent()
        // Returning here means no navigation item is attached to the focus helper until panels
        // exist.
        return
    }

    // Keyed on the group's position, so the item is attached once per position; the cast throws if
    // the helper returns some other item type.
    val navigationItem = remember(group.position) {
        focusHelper.attachAndGetParentNavigationItem(
            TeaserGridNavigationItem(layoutPosition = group.position)
        ) as TeaserGridNavigationItem
    }
    // One panel child per panel and one for the slider button, rebuilt when the panels change.
    remember(navigationItem, panels.size) {
        // Clearing first keeps the children from piling up: going from 3 to 4 panels leaves 4
        // panel children plus one slider button, not 7 panels and two buttons.
        navigationItem.childNavigationItems.clear()
        repeat(panels.size) { navigationItem.addChild(TeaserNavigationChildType.TEASER_GRID_PANEL) }
        navigationItem.addChild(TeaserNavigationChildType.TEASER_GRID_SLIDER_BUTTON)
    }
    // Read on every recomposition, so it follows the children rebuilt just above; the pager
    // indexes it with page modulo panel count, so it needs at least panels.size entries.
    val panelFocusItems = navigationItem.getPanelFocusItems()

    // With panels A, B and C this is A B C A B C A B C, and pages 3 to 5 form the middle copy.
    val infinitePanels = remember(panels) { panels + panels + panels }
    // Starting at panels.size puts the pager on the first panel of the middle copy, e.g. page 3
    // for 3 panels, with a full copy on either side.
    val pagerState = rememberPagerState(initialPage = panels.size) { infinitePanels.size }
    // Passed to the slider component so it can change the flag; remembered without keys, it keeps
    // its value across recompositions.
    val automaticScrollState = remember { MutableStateFlow(true) }
    val automaticScroll = automaticScrollState.collectAsState().value
    val stoppedFromOutside = stopSliderAnimationFromOutside.collectAsState().value

    // Restarts when the tripled list changes, so the jump-back works on the current copy
    // boundaries.
    LaunchedEffect(pagerState, infinitePanels) {
        observeCurrentPage(pagerState, panels, infinitePanels)
    }

    // A change to any key cancels the running loop and starts a new one; while either flag blocks,
    // the loop body never runs.
    LaunchedEffect(automaticScroll, stoppedFromOutside, infinitePanels) {
        while (automaticScroll && !stoppedFromOutside) {
            delay(TEASER_SLIDER_INTERVAL_MS)
            // The modulo wraps the target: with 3 panels there are 9 pages, so from page 8 the
            // target is 0 instead of the out-of-range 9.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % infinitePanels.size)
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // page % panels.size gives all three copies of a panel the same focus item, e.g.
                // pages 1, 4 and 7 of a 3-panel grid share item 1; a click whose action is null
                // never reaches actionHandler.
                TeaserGridPanelComponent(
                    panel = infinitePanels[page],
                    focusItem = panelFocusItems[page % panels.size],
                    onItemClick = { action -> action?.let(actionHandler) },
                )
            }
        }
        // Receives the real panel count, not the tripled one, so the slider shows one position per
        // panel while it moves the shared pagerState.
        TeaserGridSliderComponent(
            sliderSize = panels.size,
            pagerState = pagerState,
            item = navigationItem.getChild(TeaserNavigationChildType.TEASER_GRID_SLIDER_BUTTON),
            panelFocusItems = panelFocusItems,
            keyActions = emptyList(),
            automaticScrollState = automaticScrollState,
        )
    }
}
