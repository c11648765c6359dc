/*
 * Redirects the pager when it reaches either end of infinitePanels; other pages are left alone.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid

import androidx.compose.foundation.pager.PagerState
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel

internal suspend fun scrollToEdgePage(
    pagerState: PagerState,
    panels: List<NestedTeaserPanel>,
    infinitePanels: List<NestedTeaserPanel>,
    page: Int,
) {
    // With 3 panels, page 0 scrolls to page 3 and infinitePanels.lastIndex scrolls to page 2.
    when (page) {
        0 -> pagerState.scrollToPage(panels.size)
        infinitePanels.lastIndex -> pagerState.scrollToPage(panels.lastIndex)
    }
}
