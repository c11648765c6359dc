/*
 * Renders the event page: a top video area or a loading spinner, then a lazy list of content
 * groups chosen by element type. Each flag is collected from the view model's state flows, so any
 * emission recomposes the screen. The list is dropped when the player is fullscreen on a tablet.
 * Before asking the view model's focusHelper for key actions, the screen gives it its coroutine
 * scope and list state, so the helper works on the same list that is shown. addContentGroups turns
 * each group that has a groupElement into one list item and ends the list with a spacer.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreen
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.presentation.viewmodels.ViewModelState

@Composable
fun EventPageScreen(vm: EventPageViewModel) {
    // Holds the current Context, not a Configuration; it is what isTablet and getPageKeyActions
    // receive.
    val configuration = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val focusManager = LocalFocusManager.current

    // When isPreEvent is true, no video area is drawn and the spinner branch below becomes
    // possible.
    val isNoVideo = vm.isPreEvent.collectAsState().value
    val showFakeVideoView = vm.showFakeVideoView.collectAsState().value
    val showFallbackVideo = vm.fallbackVideoView.collectAsState().value
    val isPlayerFullscreen = vm.isPlayerFullscreen.collectAsState().value
    // Only the LOADING state counts; every other state hides the spinner.
    val isLoading = vm.viewModelState.collectAsState().value == ViewModelState.LOADING

    Column(
        modifier = Modifier
            .fillMaxSize()
            .disableScreenReader()
            .background(colorResource(id = R.color.dark_blue_1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner is only reached when isNoVideo is true, so while the video area is shown a
        // loading state draws no spinner.
        if (!isNoVideo) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
            ) {
                // On tablets the player takes 60% of the width, otherwise the full width, at 16:9;
                // for example a 1000 px wide tablet gives 600 by 337.5 px, centred on black.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(if(configuration.isTablet()) 0.6f else 1f)
                        .aspectRatio(16f / 9F)
                        .align(Alignment.Center)
                ) {
                    // The two checks are independent, so both views can be drawn at once; the Box
                    // stacks them with the fallback on top.
                    if (showFakeVideoView) {
                        FakeVideoScreen()
                    }
                    if (showFallbackVideo != null) {
                        NoVideoPostScreen(showFallbackVideo)
                    }
                }
            }
        }else if (isLoading){
            Box(modifier = Modifier
                .fillMaxSize()
                .disableScreenReader(true)){
                CircularProgressIndicator(
                    color = colorResource(id = R.color.magenta),
                    modifier = Modifier
                        .width(34.dp)
                        .align(Alignment.Center)
                )
            }
        }
        // The list is removed only when fullscreen and tablet are both true; on phones it stays
        // composed in fullscreen.
        if(!(isPlayerFullscreen && configuration.isTablet())) {
            val page = vm.pageData.collectAsState().value
            // takeIf turns an empty list into null, so a missing page or an empty group list skips
            // the LazyColumn and its key actions.
            val contentGroupItems = page?.contentGroupItems?.takeIf { it.isNotEmpty() }

            contentGroupItems?.let {
                // These assignments must come before getPageKeyActions so the returned actions can
                // use the current scope and list state; they run again on every recomposition of
                // this block.
                vm.focusHelper.let { focusHelper ->
                    focusHelper.coroutineScope = coroutineScope
                    focusHelper.lazyScrollableState = lazyListState
                    val pageKeyActions = focusHelper.getPageKeyActions(
                        configuration,
                        focusManager
                    )
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .focusGroup()
                            .disableScreenReader()
                            .addFocusSettings(
                                pageKeyActions
                            ),
                        state = lazyListState,
                    ) {
                        addContentGroups(contentGroupItems, vm)
                    }
                }
            }
        }
    }
}

/**
 * Adds one item per content group that has a groupElement, choosing its screen by the element
 * type, then one closing spacer item.
 */
private fun LazyListScope.addContentGroups(
    contentGroupItems: List<ContentGroup>,
    viewModel: EventPageViewModel
) {
    // Groups without a groupElement add no item at all, not even a spacer.
    contentGroupItems.forEachIndexed { _, contentGroup ->
        contentGroup.groupElement?.let { groupElement ->
            item {
                // Every listed type except NO_VIDEO puts a spacer above its screen; unlisted types
                // still add an item, but it is empty.
                when (groupElement.type) {
                    GroupElementType.PLAYER -> {
                        VerticalSpace(25.dp)
                        PlayerMetadataScreen(contentGroup, viewModel.focusHelper,)
                    }

                    // Box scores get a larger 35 dp gap; like statistics, they receive the
                    // live-stream and result-visibility values unchanged from the view model.
                    GroupElementType.BOX_SCORE -> {
                        VerticalSpace(35.dp)
                        BoxScoreScreen(
                            contentGroup, viewModel.focusHelper,
                            viewModel.isLiveStream,
                            viewModel.userSelectionShowResults,
                            viewModel.videoFromStartShowResults
                        )
                    }

                    GroupElementType.STATISTICS -> {
                        VerticalSpace(25.dp)
                        StatisticScreen(
                            contentGroup, viewModel.focusHelper,
                            viewModel.isLiveStream,
                            viewModel.userSelectionShowResults,
                            viewModel.videoFromStartShowResults
                        )
                    }

                    GroupElementType.EVENT_TEXT -> {
                        VerticalSpace(25.dp)
                        EventTextScreen(contentGroup, viewModel.focusHelper)
                    }

                    GroupElementType.NO_VIDEO -> NoVideoPreScreen(contentGroup)
                    // Both lane types share one screen; a chosen detail is handed to
                    // actionUseCase, while the second callback ignores its arguments.
                    GroupElementType.EVENT_VIDEOS, GroupElementType.RELATED_EVENTS -> {
                        VerticalSpace(25.dp)
                        EventLaneScreen(
                            contentGroup,
                            viewModel.focusHelper,
                            { detailBy -> viewModel.actionUseCase.invoke(detailBy) },
                            { _: String, _: Int -> }
                        )
                    }

                    else -> {}
                }
            }
        }
    }
    // trailing spacer at the end of the list
    item {
        // If no group has a groupElement, this spacer is the list's only item.
        VerticalSpace(25.dp)
    }
}
