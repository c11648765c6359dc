/*
 * Draws a toggle arrow and, when expanded, a lane of related videos for the player. The lane's
 * loading flag, collapsed or expanded state and item list are read from EventPageViewModel flows,
 * and clicks and Escape go back to the model through toggleRelatedVideosVisibility. Keyboard focus
 * is wired through the related-video child of the player entry in the focus helper, which
 * getPlayerChildNavigationItem looks up on each use. Every change of state is also reported to the
 * caller through onStateExpanded.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonComposePlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationChildType
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationItem
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.ui.video.marvin.controls.RelatedVideoLaneState

@Composable
fun RelatedLaneVideoScreen(model: EventPageViewModel, onStateExpanded: (Boolean) -> Unit) {
    val tablet = LocalContext.current.isTablet()

    val isLoading = model.relatedVideoLaneIsLoading.collectAsState().value
    val state = model.relatedVideoLaneState.collectAsState().value
    // A COLLAPSED lane turns the arrow by 180 degrees; when EXPANDED it stays unrotated.
    val imgRotate = if (state == RelatedVideoLaneState.COLLAPSED) 180f else 0f
    val buttonContentDescription = when (state) {
        RelatedVideoLaneState.COLLAPSED -> stringResource(id = R.string.screen_reader_player_related_video_lane_state_on_button)
        RelatedVideoLaneState.EXPANDED -> stringResource(id = R.string.screen_reader_player_related_video_lane_state_off_button)
    }

    // An empty list becomes null through takeIf, so with no related videos nothing at all is
    // drawn, not even the toggle arrow.
    val laneData = model.relatedVideoLaneData
        .collectAsState()
        .value
        .takeIf {
            it.isNotEmpty()
        }
    if (laneData != null) {
        // If the focus helper has no related-video entry, a new FocusRequester is used, so the
        // icon still gets a requester, but no other navigation code can reach it.
        val requesterEvent =
            getPlayerChildNavigationItem(model.focusHelper)?.focusRequester ?: FocusRequester()
        Column(
            modifier = Modifier
                .addFocusSettings(
                    listOf(
                        KeyInputItem(
                            key = Key.Escape,
                            action = {
                                if (state == RelatedVideoLaneState.EXPANDED) {
                                    // Escape closes the lane only while it is expanded and returns
                                    // true then; while collapsed the action returns false and does
                                    // nothing.
                                    model.toggleRelatedVideosVisibility(false)
                                    true
                                } else false
                            }
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_type_1),
                contentDescription = buttonContentDescription,
                modifier = Modifier
                    .size(35.dp)
                    .rotate(imgRotate)
                    .addFocusSettings(
                        keyActions = listOf(
                            // Tab moves into the lane when expanded, otherwise to the next player item
                            KeyInputItem(key = Key.Tab, action = {
                                if (state == RelatedVideoLaneState.EXPANDED) {
                                    // While the lane is loading, Tab while expanded moves no focus
                                    // but still returns true, because the lane has no items to
                                    // receive it yet.
                                    if (isLoading.not()) {
                                        // Focus goes to the first child of the related-video
                                        // entry, which is the same item passed to EventLaneScreen
                                        // as its parent navigation item below.
                                        getPlayerChildNavigationItem(model.focusHelper)?.childNavigationItems?.firstOrNull()?.focusRequester?.requestFocus()
                                    }
                                } else {
                                    // When collapsed, Tab hands control to the next player item
                                    // through onNextItem, if the entry has one.
                                    getPlayerChildNavigationItem(model.focusHelper)?.onNextItem?.invoke()
                                }
                                true
                            }),
                            // Backward navigation leaves to the previous player item while collapsed
                            KeyInputItem(isShiftPressed = true, key = Key.Tab, action = {
                                if (state == RelatedVideoLaneState.COLLAPSED) {
                                    // Shift+Tab while expanded returns false, so this action does
                                    // not handle it.
                                    getPlayerChildNavigationItem(model.focusHelper)?.onPrevItem?.invoke()
                                    true
                                } else false
                            }),
                        ),
                        focusProperties = CustomFocusProperties(focusRequester = requesterEvent),
                        borderProperties = CustomFocusBorderProperties()
                    )
                    .clickable { model.toggleRelatedVideosVisibility(state == RelatedVideoLaneState.COLLAPSED) },
                tint = Color.White
            )
            // The lane panel exists only while expanded; collapsing removes it from composition
            // instead of hiding it.
            if (state == RelatedVideoLaneState.EXPANDED) {
                Box(
                    modifier = Modifier
                        .heightIn(min = dimensionResource(R.dimen.event_lane_panel_height))
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, colorResource(id = R.color.colorPrimary)))),
                    contentAlignment = Alignment.TopStart
                ) {
                    // While loading, a centred spinner fills the panel's minimum height in place
                    // of the lane items.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(34.dp)
                                .align(Alignment.Center),
                            color = colorResource(id = R.color.magenta)
                        )
                    } else {
                        // This wrapper catches Shift+Tab coming from inside the lane, so backward
                        // navigation from any lane item lands on the toggle arrow.
                        Box(
                            modifier = Modifier.addFocusSettings(
                                listOf(KeyInputItem(key = Key.Tab, isShiftPressed = true, action = {
                                    // Backward navigation from the lane returns focus to the toggle button
                                    getPlayerChildNavigationItem(model.focusHelper)?.focusRequester?.requestFocus()
                                    true
                                }))
                            ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // May be null when the focus helper has no related-video entry or that
                            // entry has no children; EventLaneScreen then gets no parent
                            // navigation item.
                            val item = getPlayerChildNavigationItem(model.focusHelper)?.childNavigationItems?.firstOrNull()
                            EventLaneScreen(events = laneData, parentNavigationItem = item, onItemClicked = {
                                when (it) {
                                    is TargetClicked -> {
                                        // Only TargetClicked actions are changed: they record
                                        // whether the player is fullscreen right now, before the
                                        // action is passed to actionUseCase; other actions pass
                                        // through as they are.
                                        it.fromFullscreen = model.isPlayerFullscreen.value
                                    }
                                }
                                model.actionUseCase(it)
                            })
                        }
                    }
                }
                // Spacing after the open lane: 15 dp on phones and none on tablets.
                if (!tablet)
                    VerticalSpace(15.dp)
            } else {
                // Spacing below the collapsed arrow: 5 dp on tablets, 15 dp on phones.
                VerticalSpace(if (tablet) 5.dp else 15.dp)
            }
        }
    }
    // Keyed on state, this runs on first composition and again on every state change, but not on
    // other recompositions. It sits outside the laneData check, so the caller is told even when
    // the lane is not drawn.
    LaunchedEffect(state) {
        onStateExpanded(state == RelatedVideoLaneState.EXPANDED)
    }
}

/** Finds the related-video child of the player navigation item, if present. */
private fun getPlayerChildNavigationItem(helper: EventPageFocusHelper): CommonComposePlayerNavigationChildItem? {
    // The first PlayerNavigationItem in the helper's list is the one used; if there is none, the
    // result is null.
    val item = helper.focusNavigationItems.firstOrNull { it is PlayerNavigationItem } ?: return null
    // The child is chosen by its RELATED_VIDEO_VIEW type, and the safe cast also gives null if
    // that child is not a CommonComposePlayerNavigationChildItem.
    return (item as? PlayerNavigationItem)?.childNavigationItems?.firstOrNull {
        it.type == PlayerNavigationChildType.RELATED_VIDEO_VIEW
    } as? CommonComposePlayerNavigationChildItem
}
