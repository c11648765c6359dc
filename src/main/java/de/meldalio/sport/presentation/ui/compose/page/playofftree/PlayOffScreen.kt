/*
 * Renders a play-off bracket as a horizontal row of columns, one column per item of the list
 * collected from `PlayOffElementData.playOffItem`. While that list is empty, the screen asks
 * `lazyLoadingAction` to load it instead. Each column shows a headline from `GetHeadline` and then
 * one tile per event from `GetTile`, and `GetPipeline` draws the connectors on either side of each
 * tile. On non-tablets a selector row from `GetSectionSelector` sits above the columns. The
 * selector shares `activePosition` and both `LazyListState`s with the content row, and a
 * scroll-observing effect in `PlayOffScreen` turns content scrolling into an active index and a
 * selector scroll.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.PlayOffElementData
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeEventItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeHeadlineItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreePipelineState
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.ColumnHeadlineComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PipelineCurvedComponentEnd
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PipelineCurvedComponentStart
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PipelineStraightComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.SectionSelectorComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileFutureComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileHeaderDateComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileHeaderEmptyComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileHeaderLiveBadgeComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileHorizontalComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TilePlaceHolderComponent
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.TileWinnerComponent

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws a single-line, extra-bold white title. Its start padding uses the selector's horizontal
 * padding dimension, so the title starts at the same inset as the selector row below it.
 */
@Composable
fun GetCustomHeadline(customHeadline: String) {
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.play_off_tree_selector_padding_horizontal)
        ),
    ) {
        // A Spacer with top padding acts as a fixed 10dp gap above the title.
        Spacer(
            modifier = Modifier
                .padding(top = 10.dp)
        )
        Text(
            text = customHeadline,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 28.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Column headlines are drawn flush only for index 0. Any other index, including the -1 passed for
 * the third-place block, is shifted right by the pipeline width, the same width the `None` spacer
 * in `GetPipeline` reserves.
 */
@Composable
fun GetHeadline(item: PlayOffTreeHeadlineItem, index: Int) {
    if (index == 0) {
        ColumnHeadlineComponent(item.headline, item.subHeadline)
    } else {
        Row(modifier = Modifier) {
            Spacer(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.play_off_tree_pipeline_width))
            )
            ColumnHeadlineComponent(item.headline, item.subHeadline)
        }
    }
}

/**
 * Maps each pipeline state to one connector drawable. The four mid variants and
 * `HorizontalPipeline` differ only in the first and third flags of `PipelineStraightComponent`.
 * `VerticalPipeline` sets the fourth flag and forwards its own `isLeftSided` as the sixth.
 */
@Composable
fun GetPipeline(item: PlayOffTreePipelineState) {
    when (item) {
        PlayOffTreePipelineState.HorizontalPipeline -> PipelineStraightComponent(
            false, false,
            false, false, false, false
        )

        PlayOffTreePipelineState.MidToTopPipeline -> PipelineStraightComponent(
            true, false,
            false, false, false, false
        )

        PlayOffTreePipelineState.MidToBottomPipeline -> PipelineStraightComponent(
            false, false,
            true, false, false, false
        )

        PlayOffTreePipelineState.MidToTopAndBottomPipeline -> PipelineStraightComponent(
            true, false,
            true, false, false, false
        )

        PlayOffTreePipelineState.CurvedPipelineStart -> PipelineCurvedComponentStart()
        PlayOffTreePipelineState.CurvedPipelineEnd -> PipelineCurvedComponentEnd()
        is PlayOffTreePipelineState.VerticalPipeline -> PipelineStraightComponent(
            false, false,
            false, true, false, item.isLeftSided
        )

        is PlayOffTreePipelineState.None -> {
            // With `addSpacer` false nothing is emitted and the tile gets no space on that side.
            // With `addSpacer` true it reserves exactly the pipeline width.
            if (item.addSpacer) {
                Spacer(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.play_off_tree_pipeline_width))
                )
            }
        }
    }
}

/**
 * Builds the phone-only row of section chips. Every chip receives both scroll states and the
 * shared `activePosition` flow, so a chip can drive the content row as well as reflect it.
 */
@Composable
fun GetSectionSelector(
    data: List<PlayOffTreeItem>,
    activePosition: MutableStateFlow<Int>,
    contentScrollState: LazyListState,
    selectorScrollState: LazyListState,
) {
    LazyRow(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.play_off_tree_selector_padding_horizontal),
                top = dimensionResource(id = R.dimen.play_off_tree_selector_padding_top),
                end = dimensionResource(id = R.dimen.play_off_tree_selector_padding_horizontal),
                bottom = dimensionResource(id = R.dimen.play_off_tree_selector_padding_bottom),
            ),
        state = selectorScrollState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index handed to each chip is the column's index in `data`, not the chip's position
        // in the row. A column with a blank headline gets no chip, but the indices of the
        // remaining chips still match their content columns. The last argument is true only for
        // the second-to-last column; with 5 columns that is index 3, and with a single column it
        // is never true.
        data.forEachIndexed { index, playOffTreeItem ->
            if (playOffTreeItem.headlineItem.headline.isNotBlank()) {
                item {
                    SectionSelectorComponent(
                        playOffTreeItem.headlineItem.headline,
                        contentScrollState,
                        selectorScrollState,
                        activePosition,
                        index,
                        index == data.size - 2
                    )
                }
            }
        }
    }
}

/**
 * Lays out one bracket slot as the start connector, then the tile body, then the end connector.
 * Both connectors come from the item's `pipelineItem`.
 */
@Composable
fun GetTile(item: PlayOffTreeEventItem) {
    Row(
        modifier = Modifier
    ) {
        GetPipeline(item.pipelineItem.pipelineTileStart)
        Column(
            modifier = Modifier
        ) {
            when (item) {
                is PlayOffTreeEventItem.PlayOffTreeMatchItem -> {
                    // For a match the header depends on the event state: LIVE shows the live
                    // badge, PRE shows the scheduled date, and every other state gets an empty
                    // header of the same slot.
                    when (item.state) {
                        EventState.LIVE -> {
                            TileHeaderLiveBadgeComponent()
                        }

                        EventState.PRE -> {
                            TileHeaderDateComponent(item.date)
                        }

                        else -> {
                            TileHeaderEmptyComponent()
                        }
                    }
                    // Every variant with a header puts the same dimension-based gap between header
                    // and body, so tiles in a column stay vertically aligned.
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
                    )
                    TileComponent(item.homeTeam, item.awayTeam)
                }

                is PlayOffTreeEventItem.PlayOffTreeEventFutureItem -> {
                    TileHeaderDateComponent(item.date)
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
                    )
                    TileFutureComponent()

                }

                is PlayOffTreeEventItem.PlayOffTreeEventPlaceHolderItem -> {
                    TileHeaderEmptyComponent()
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
                    )
                    TilePlaceHolderComponent()
                }

                is PlayOffTreeEventItem.PlayOffTreeEventItemWinner -> {
                    // The winner tile has no separate header and is followed by a fixed 30dp gap
                    // instead of the header spacing.
                    TileWinnerComponent(item)
                    Spacer(
                        modifier = Modifier
                            .padding(top = 30.dp)
                    )
                }

                is PlayOffTreeEventItem.PlayOffTreeHorizontalItem -> {
                    TileHeaderEmptyComponent()
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
                    )
                    TileHorizontalComponent()
                }

                is PlayOffTreeEventItem.PlayOffTreeEventItemThirdPlace -> {
                    // The third-place block nests a full bracket section inside this tile's
                    // column: a 30dp gap, then the headline with index -1 so it is indented, then
                    // a recursive tile.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 30.dp)
                    )
                    GetHeadline(item = item.event.headlineItem, -1)
                    // Only the first event of the nested section is drawn. `first()` throws
                    // `NoSuchElementException` if that list is empty. The nested tile draws its
                    // own start and end connectors inside this column.
                    GetTile(item = item.event.events.first())
                }
            }
        }
        GetPipeline(item.pipelineItem.pipelineTileEnd)
    }
}

/**
 * Entry point for the play-off page. Nothing is drawn unless the group element carries
 * `PlayOffElementData`, but the scroll-sync effect at the end is launched in every case.
 */
@Composable
fun PlayOffScreen(contentGroup: ContentGroup, lazyLoadingAction: (url: String, isTablet: Boolean) -> Unit) {
    val listState = rememberLazyListState()
    // The content row and the selector each keep their own list state. Both are passed into the
    // selector chips and into the sync effect.
    val selectorScrollState = rememberLazyListState()
    // The `remember` keeps the same flow instance across recompositions, so chips and the sync
    // effect keep sharing one value.
    val activePosition = remember { MutableStateFlow(0) }

    val context = LocalContext.current
    val isTablet = context.isTablet()

    val data = contentGroup.groupElement?.data

    if (data is PlayOffElementData) {

        // `collectAsState` recomposes the screen whenever a new list is emitted. Mapping an empty
        // list to null sends "not loaded yet" and "loaded but empty" into the same branch, which
        // requests loading.
        val playOffData = data.playOffItem.collectAsState().value.takeIf { it.isNotEmpty() }

        if (playOffData != null) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {

                Column(
                    modifier = Modifier
                        .background(colorResource(id = R.color.dark_blue_1)),
                ) {
                    if (data.customHeadline.isNotBlank()) {
                        GetCustomHeadline(data.customHeadline)
                    }
                    // Tablets get no section selector and the default fling. Other devices snap
                    // the content row to column boundaries via `rememberSnapFlingBehavior` on the
                    // same `listState` the selector scrolls.
                    if (!isTablet) {
                        GetSectionSelector(
                            playOffData,
                            activePosition,
                            listState,
                            selectorScrollState
                        )
                    }
                    LazyRow(
                        state = listState,
                        flingBehavior = if (isTablet) ScrollableDefaults.flingBehavior() else rememberSnapFlingBehavior(
                            lazyListState = listState
                        )
                    ) {
                        // Only the first column gets start padding. End padding is decided by
                        // equality with the last element, so the outer edges of the bracket get
                        // the page inset while columns meet edge to edge.
                        items(playOffData.size) { index ->
                            val item = playOffData[index]
                            Column(
                                modifier = Modifier
                                    .padding(
                                        start = if (index == 0) dimensionResource(id = R.dimen.play_off_tree_page_padding_horizontal) else 0.dp,
                                        top = dimensionResource(id = R.dimen.play_off_tree_page_padding_top),
                                        end = if (playOffData.last() == item) dimensionResource(id = R.dimen.play_off_tree_page_padding_horizontal) else 0.dp,
                                        bottom = dimensionResource(id = R.dimen.padding_above_floating_bar)
                                    )
                            ) {
                                GetHeadline(item = item.headlineItem, index = index)
                                // A column's events are stacked top to bottom in list order, each
                                // as one tile with its own connectors.
                                item.events.forEach {
                                    GetTile(item = it)
                                }
                                Spacer(
                                    modifier = Modifier
                                        .padding(top = dimensionResource(id = R.dimen.play_off_tree_bottom_space))
                                )
                            }
                        }

                    }
                }
            }
        } else {
            // This runs in an effect, so the load request fires once while the list stays empty. A
            // null url is passed as an empty string.
            LaunchedEffect(Unit) {
                lazyLoadingAction(data.url ?: "", isTablet)
            }
        }
    }
    // Keyed on `listState`, so the collector is started once and survives recompositions.
    // `snapshotFlow` emits whenever `firstVisibleItemScrollOffset` changes.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemScrollOffset }.collect {
            // The active index rounds up as soon as the first visible column is partly scrolled
            // away. For example, index 2 with offset 0 gives 2, and index 2 with offset 40 gives
            // 3.
            val newPosition =
                listState.firstVisibleItemIndex + if (listState.firstVisibleItemScrollOffset > 0) 1 else 0
            activePosition.emit(newPosition)
            // The selector row is scrolled to the same item index that was just emitted as the
            // active position.
            selectorScrollState.animateScrollToItem(newPosition)
        }
    }
}
