/*
 * Shows the view model's competitions as a focusable grid of cards, each with a logo, a title and
 * a bottom divider. Before composing, the screen gives vm.focusHelper its coroutine scope and grid
 * state. Each card then registers a navigation item for its index through the helper and gets page
 * key actions only at the list ends. A click first sends a tracking event and then passes a
 * PackageSelectionClick to vm.actionUseCase. Nothing, not even the keyboard recheck, is composed
 * while the list is empty.
 */
package de.meldalio.sport.presentation.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.model.competitions.Competition
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.accessibility.PageNavigationKeyType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateLeagueName
import de.meldalio.sport.presentation.viewmodels.PackageSelectionViewModel

/**
 * Builds the grid from vm.competitions and wires each card's click, key handling and focus item
 * through vm.focusHelper.
 */
@Composable
fun PackageSelectionScreen(vm: PackageSelectionViewModel) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Tablets get three columns and no bottom padding; phones get one column and 110.dp of bottom
    // padding.
    val isTablet = context.isTablet()

    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyGridState()

    // This assignment runs on every recomposition, but the remembered scope and grid state are the
    // same instances each time. The helper therefore keeps pointing at this screen's live grid.
    vm.focusHelper.coroutineScope = coroutineScope
    vm.focusHelper.lazyScrollableState = lazyListState

    // collectAsState recomposes the screen on each emission, so the grid and the LaunchedEffect
    // below follow the latest list.
    val competitions by vm.competitions.collectAsState()

    // With an empty list nothing is composed, and checkPendingKeyboardRequest does not run until a
    // non-empty list arrives.
    if (competitions.isNotEmpty()) {
        // The grid-level key actions use ARROW_VERTICAL. This is separate from the per-item
        // DEFAULT_PREV/DEFAULT_NEXT actions attached to the first and last cards.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (!isTablet) 1 else 3),
            modifier = Modifier
                .fillMaxSize()
                .focusGroup()
                .addFocusSettings(
                    keyActions = vm.focusHelper.getPageKeyActions(
                        context = context,
                        focusManager = focusManager,
                        pageNavigationKeyType = PageNavigationKeyType.ARROW_VERTICAL,
                    )
                )
                .disableScreenReader(
                    screenReaderText = stringResource(id = R.string.screen_reader_package_selection)
                ),
            state = lazyListState,
            contentPadding = PaddingValues(
                top = 20.dp,
                bottom = if (isTablet) 0.dp else 110.dp
            ),
        ) {
            // Items are addressed by index rather than by key, because the index decides both the
            // key actions and the navigation item's layoutPosition.
            items(count = competitions.size) { index ->
                val competition = competitions[index]

                // attachAndGetParentNavigationItem's result is cast to CommonNavigationItem, so
                // any other returned type would throw ClassCastException during composition.
                CompetitionComponent(
                    item = competition,
                    onClick = remember(competition, vm) {
                        {
                            // Tracking runs before the action, so the event is recorded even if
                            // the use case navigates away.
                            TealiumTracker.getInstance()
                                .track(TrackingDynamicEvent.CompetitionPackageOnClick(competition.title))
                            // isKeyboardActive is read inside the lambda, so it reflects the input
                            // mode at click time, not at composition time.
                            vm.actionUseCase.invoke(
                                PackageSelectionClick(
                                    name = competition.title,
                                    pageId = competition.id,
                                    fromKeyBoardNavigation = vm.focusHelper.isKeyboardActive(),
                                )
                            )
                        }
                    },
                    keyInputItems = if (index == 0 || index == competitions.size - 1) {
                        // For example, with five competitions index 0 gets DEFAULT_PREV, index 4
                        // gets DEFAULT_NEXT and indices 1 to 3 get an empty list. With a single
                        // competition the index check picks DEFAULT_PREV only.
                        vm.focusHelper.getPageKeyActions(
                            context = context,
                            pageNavigationKeyType = if (index == 0) {
                                PageNavigationKeyType.DEFAULT_PREV
                            } else {
                                PageNavigationKeyType.DEFAULT_NEXT
                            },
                            focusManager = focusManager,
                        )
                    } else {
                        listOf()
                    },
                    navigationItem = vm.focusHelper.attachAndGetParentNavigationItem(
                        CommonNavigationItem(
                            layoutPosition = index
                        )
                    ) as CommonNavigationItem
                )
            }
        }

        // Re-check pending keyboard requests once the competitions are shown
        LaunchedEffect(competitions) {
            // The effect is keyed on the list value, so it reruns only when an emitted list
            // differs by equality, and each run happens after that list has been composed.
            vm.checkPendingKeyboardRequest()
        }
    }
}

/**
 * Draws one card: a Box carrying focus, screen-reader text and click handling, which holds a logo
 * and title row plus a divider pinned to its bottom edge. A null keyInputItems is treated as no
 * key actions.
 */
@Composable
fun CompetitionComponent(
    item: Competition,
    onClick: () -> Unit,
    keyInputItems: List<KeyInputItem>? = emptyList(),
    navigationItem: CommonNavigationItem,
) {
    // The color is resolved here because colorResource is composable and cannot be called inside
    // the Canvas draw lambda.
    val horizontalLineColor = colorResource(id = R.color.dark_gray_4)

    val focusProperties = CustomFocusProperties(focusItem = navigationItem)
    val focusBorderProperties = CustomFocusBorderProperties()
    // addFocusSettings is applied before clickable, so the focus setup wraps the click handling in
    // the modifier chain.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .addFocusSettings(
                keyActions = keyInputItems.orEmpty(),
                focusProperties = focusProperties,
                borderProperties = focusBorderProperties,
                screenReaderText = item.title.screenReaderManipulateLeagueName()
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is boxed to 80 by 50 dp, and ContentScale.Inside only scales larger images
            // down and never enlarges smaller ones.
            AsyncImage(
                model = item.logoUrl,
                contentDescription = stringResource(R.string.image_description_competition_logo),
                modifier = Modifier
                    .width(80.dp)
                    .height(50.dp),
                contentScale = ContentScale.Inside,
            )

            // The title uses the shared fonts family in white at 18 sp, and wrapContentSize keeps
            // it only as wide as its text.
            Text(
                text = item.title,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 15.dp, top = 25.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start
            )
        }

        // The Canvas is 0.5.dp tall and aligned to the Box bottom, so it overlays the row's bottom
        // padding. The line runs at y 0 across size.width, with the dp stroke converted to pixels
        // in the draw scope.
        Canvas(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            onDraw = {
                drawLine(
                    color = horizontalLineColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 0.5.dp.toPx()
                )
            }
        )
    }
}
