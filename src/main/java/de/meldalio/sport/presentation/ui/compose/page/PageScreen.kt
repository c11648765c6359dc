/*
 * Renders one page as a pull-to-refresh list: PageScreen collects the view model's loading state
 * and page data, then draws the page's content groups in a LazyColumn, with a refresh indicator
 * and an optional info overlay on top. Before composing the list, it hands the focus helper the
 * coroutine scope, the list state and a tablet-dependent scroll offset, so the key actions
 * attached to the list can scroll it. addContentGroupItems maps each group's element type to its
 * composable and routes that composable's callbacks back to the view model. After each change of
 * page data, the view model is asked to handle any pending keyboard request.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayGroupElement
import de.meldalio.sport.databinding.LayoutTempBannerBinding
import de.meldalio.sport.domain.action.RefreshPage
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreen
import de.meldalio.sport.presentation.ui.compose.page.playofftree.PlayOffScreen
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridScreen
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import de.meldalio.sport.presentation.viewmodels.page.extension.onSortClicked
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Root Compose composable for the entire page screen.
 *
 * Features:
 * - Renders the page's ContentGroups in a lazy column
 * - Supports keyboard focus management through the view model's focus helper
 * - Pull-to-refresh
 * - Pull-to-refresh indicator
 * - Info overlay for the info flag group
 * - Pending keyboard request handling
 *
 * @param vm The [PageViewModel] providing page data and interaction callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PageScreen(
    vm: PageViewModel,
) {
    // Handed to the focus helper below, so any scrolling it launches is tied to this composition
    // and cancelled when the screen leaves it.
    val scope: CoroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val keyboardFocusManager = LocalFocusManager.current
    val lazyListState = rememberLazyListState()

    val viewModelState by vm.viewModelState.collectAsState()
    // Refresh is shown only while the view model reports LOADING; the spinner stops when that
    // state changes, not when onRefresh returns.
    val isRefreshing = viewModelState == ViewModelState.LOADING

    // A pull dispatches RefreshPage through the action use case; the indicator then follows the
    // refreshing flag derived above.
    val swipeRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            vm.actionUseCase.invoke(RefreshPage())
        },
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(
                state = swipeRefreshState,
            )
            .disableScreenReader(),
    ) {

        val pageDataModel by vm.pageData.collectAsState()

        // A null page and an empty group list both end here as null, so no list is composed and
        // only the indicator and overlay can appear.
        val groups = pageDataModel?.contentGroupItems?.takeIf { it.isNotEmpty() }
        if (groups != null) {

            // On tablets the offset is half the screen height in dp, for example 800 dp gives
            // 400f; on phones it is 0f. This runs on every recomposition and overwrites the
            // helper's value each time.
            vm.focusHelper.tabletTeaserScrollPosition = if (context.isTablet()) {
                LocalConfiguration.current.screenHeightDp.toFloat() / 2
            } else {
                0f
            }

            // These are set before the LazyColumn so the key actions built from the focus helper
            // work on the current scope and list state.
            vm.focusHelper.coroutineScope = scope
            vm.focusHelper.lazyScrollableState = lazyListState

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .focusGroup()
                    .addFocusSettings(
                        vm.focusHelper.getPageKeyActions(
                            context,
                            keyboardFocusManager,
                        ),
                    )
                    .disableScreenReader(),
                state = lazyListState,
            ) {
                // The LazyColumn scope is passed twice, as receiver and as argument, and both
                // refer to the same scope.
                addContentGroupItems(groups, vm, this)
            }
        }

        // Declared after the list inside the Box, so it is drawn above it at the top centre.
        PullRefreshIndicator(
            modifier = Modifier
                .align(Alignment.TopCenter),
            refreshing = viewModelState == ViewModelState.LOADING,
            state = swipeRefreshState,
            backgroundColor = colorResource(id = R.color.magenta),
            contentColor = Color.White,
            scale = false,
        )

        // This flow is set to true by the info flag's click handler in addContentGroupItems and is
        // also passed to InfoOverlayScreen.
        val showPageOverlay by vm.infoOverlayVisibility.collectAsState()
        if (showPageOverlay) {

            // Only the first group holding an InfoOverlayGroupElement is used; if there is none,
            // nothing is shown even while visibility is true.
            val infoOverlayGroup = pageDataModel?.contentGroupItems?.firstOrNull {
                it.groupElement is InfoOverlayGroupElement
            }

            if (infoOverlayGroup != null) {
                InfoOverlayScreen(
                    content = infoOverlayGroup,
                    visibility = vm.infoOverlayVisibility,
                )
            }
        }

        // Keyed on the page data, so the effect restarts and checks pending keyboard requests
        // whenever a different page value is collected.
        LaunchedEffect(
            key1 = pageDataModel,
        ) {
            vm.checkPendingKeyboardRequest()
        }
    }
}

/**
 * Adds one lazy item for each group whose element is non-null, followed by a trailing spacer item.
 * Items have no keys, so the list tracks them by position.
 */
private fun LazyListScope.addContentGroupItems(
    list: List<ContentGroup>,
    viewModel: PageViewModel,
    scope: LazyListScope,
) {
    // The index is ignored; order follows the input list.
    list.forEachIndexed { _, contentGroup ->
        with(contentGroup.groupElement) {
            this?.let {
                // An item is added even for types that compose nothing, such as ad base boards and
                // the else branch, so they still take a list slot.
                scope.item {
                    when (it.type) {
                        GroupElementType.INFO_FLAG -> {
                            // A click only opens the overlay by setting visibility to true;
                            // PageScreen then looks up the overlay group to show.
                            InfoOverlayFlagScreen(
                                content = contentGroup,
                                focusHelper = viewModel.focusHelper,
                                onItemClick = { viewModel.infoOverlayVisibility.update { true } },
                            )
                        }

                        GroupElementType.TEASER_GRID -> {
                            // The two unnamed positional lambdas start the EPG and the teaser grid
                            // refresh intervals in the view model.
                            TeaserGridScreen(
                                group = contentGroup,
                                focusHelper = viewModel.focusHelper,
                                actionHandler = { viewModel.actionUseCase.invoke(it) },
                                { viewModel.startEpgRefreshInterval() },
                                { viewModel.startTeaserGridRefreshInterval() },
                                stopSliderAnimationFromOutside = viewModel.stopSliderAnimationFromOutside,
                            )
                        }

                        GroupElementType.EPG -> {
                            // Team page EPG loading is forwarded to the view model's loadTamEpg.
                            EpgScreen(
                                content = contentGroup,
                                focusHelper = viewModel.focusHelper,
                                onItemClick = { viewModel.actionUseCase.invoke(it) },
                                loadTeamPageEpg = { viewModel.loadTamEpg(it) },
                            )
                        }

                        GroupElementType.FAVORITE_EVENT_LANE,
                        GroupElementType.EDITORIAL_EVENT_LANE,
                        GroupElementType.EVENT_LANE,
                        -> {
                            // All three event lane types share this screen; lazy loading forwards
                            // both the target and the layout position.
                            EventLaneScreen(
                                content = contentGroup,
                                focusHelper = viewModel.focusHelper,
                                onItemClicked = { viewModel.actionUseCase.invoke(it) },
                                lazyLoadingAction = { target, layoutPosition -> viewModel.loadLazyData(target, layoutPosition) },
                            )
                        }

                        GroupElementType.TEAMS_LANE,
                        GroupElementType.LEAGUE_LANE,
                        -> {
                            FavoriteLaneScreen(
                                content = contentGroup,
                                focusHelper = viewModel.focusHelper,
                                onClick = { viewModel.actionUseCase.invoke(it) },
                            )
                        }

                        GroupElementType.AD_BASE_BOARD -> {
                            // Ad base boards are not rendered in this list
                        }

                        GroupElementType.STANDINGS -> {
                            // Unlike the lanes above, standings get no focus helper; sorting
                            // forwards group name, identifier and active tab to onSortClicked.
                            StandingsScreen(
                                contentGroup = contentGroup,
                                lazyLoadingAction = { viewModel.loadLazyStandingsData(it) },
                                standingsSortAction = { groupName, identifier, currentActiveTab ->
                                    viewModel.onSortClicked(groupName, identifier, currentActiveTab)
                                },
                            )
                        }

                        GroupElementType.PLAY_OFFS -> {
                            PlayOffScreen(
                                contentGroup = contentGroup,
                                lazyLoadingAction = { url, reload ->
                                    viewModel.loadLazyPlayOffComponent(reload, url)
                                },
                            )
                        }

                        else -> {
                            // Other element types render nothing
                        }
                    }
                }
            }
        }
    }

    // Closes the list with a transparent spacer after all groups, so the last group does not end
    // flush at the bottom.
    scope.item {
        Spacer(
            modifier = Modifier
                .height(32.dp)
                .fillMaxWidth()
                .padding(
                    top = 72.dp,
                )
                .focusProperties {
                    // Keeps key navigation from moving focus onto the spacer.
                    canFocus = false
                }
                .background(
                    color = Color.Transparent,
                ),
        )
    }
}

@Composable
private fun BannerAndroidViewBindingComponent(
    viewModel: PageViewModel,
    group: ContentGroup,
) {
    // Inflates the banner layout through view binding; the update block binds the group to the
    // container each time it runs.
    AndroidViewBinding(LayoutTempBannerBinding::inflate) {
        container.onBind(group)
    }
}
