/*
 * Watches the pager's current page and passes each new value to scrollToEdgePage; the collection
 * runs in the receiver scope until that scope is cancelled.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CoroutineScope.observeCurrentPage(
    pagerState: PagerState,
    panels: List<NestedTeaserPanel>,
    infinitePanels: List<NestedTeaserPanel>,
) {
    // distinctUntilChanged drops repeated page values, so one page change triggers at most one
    // scrollToEdgePage call.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .onEach { page ->
            scrollToEdgePage(pagerState, panels, infinitePanels, page)
        }
        .launchIn(this)
}
