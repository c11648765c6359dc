/*
 * Draws the control row under a teaser pager: a play/pause button followed by a run of small
 * progress indicators, one per slider position. The static variant is a fixed placeholder with six
 * indicators and no state. The live variant shares one MutableStateFlow<Boolean> between the
 * button and every indicator. A click flips the flag, and each indicator restarts its effect when
 * the flag or the current position changes. The current indicator fills to 32dp over up to ten
 * seconds and then scrolls the pager one page on. Pausing keeps the filled fraction, so resuming
 * only runs the remaining time.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.IChildNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Non-interactive version of the slider: it reads no pager or flag and always shows the pause
 * icon.
 */
@Composable
fun TeaserGridLazySliderComponent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 0.dp,
                top = 30.dp,
                end = 0.dp,
                bottom = 10.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    colorResource(R.color.dark_blue_13),
                    RoundedCornerShape(5.dp)
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_player_pause
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                tint = Color.White
            )
        }
        Spacer(Modifier.width(15.dp))
        // Draws six fixed indicators; position 0 is drawn wide as if it were the current page.
        repeat(6) {
            Spacer(Modifier.width(5.dp))
            TeaserGridLazySliderItemComponent(position = it)
            Spacer(Modifier.width(5.dp))
        }
    }
}

@Composable
private fun TeaserGridLazySliderItemComponent(position: Int) {
    Box(
        modifier = Modifier
            .width(if (position == 0) 32.dp else 12.dp)
            .height(4.dp)
            .background(
                colorResource(R.color.white_20_transparent),
                RoundedCornerShape(5f)
            )
    )
}

@Composable
fun TeaserGridSliderComponent(
    sliderSize: Int,
    pagerState: PagerState,
    item: IChildNavigationItem?,
    panelFocusItems: List<IChildNavigationItem>,
    keyActions: List<KeyInputItem>,
    automaticScrollState: MutableStateFlow<Boolean>,
) {
    // Focus state inverts the button colours: white background with a dark icon while focused,
    // dark background with a white icon otherwise.
    val isFocused = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 0.dp,
                top = 30.dp,
                end = 0.dp,
                bottom = 10.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    if (isFocused.value) Color.White else colorResource(R.color.dark_blue_13),
                    RoundedCornerShape(5.dp)
                )
                .addFocusSettings(
                    keyActions = keyActions,
                    screenReaderText = if (automaticScrollState.collectAsState().value) stringResource(
                        R.string.screen_reader_teaser_slider_button_pause
                    ) else stringResource(
                        R.string.screen_reader_teaser_slider_button_start
                    ),
                    focusProperties = CustomFocusProperties(
                        focusItem = item,
                        onFocusChanged = { isFocused.value = it.hasFocus }
                    )
                )
                .clickable(onClick = { automaticScrollState.update { !it } }),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = if (automaticScrollState.collectAsState().value) painterResource(
                    id = R.drawable.ic_player_pause
                ) else painterResource(
                    id = R.drawable.ic_magenta_play
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                tint = if (isFocused.value) colorResource(id = R.color.dark_blue_1) else Color.White
            )
        }
        Spacer(Modifier.width(15.dp))
        // Integer division sets the indicator count, e.g. 18 pages give 6 indicators and 2 pages
        // give none. The current position wraps by sliderSize, e.g. page 14 with sliderSize 6
        // gives position 2.
        repeat(pagerState.pageCount / 3) {
            Spacer(Modifier.width(5.dp))
            TeaserGridSliderItemComponent(
                pagerState = pagerState,
                sliderPosition = it,
                currentPagePosition = pagerState.currentPage % sliderSize,
                panelFocusItems = panelFocusItems,
                automaticScrollState = automaticScrollState
            )
            Spacer(Modifier.width(5.dp))
        }
    }
}

@Composable
private fun TeaserGridSliderItemComponent(
    pagerState: PagerState,
    sliderPosition: Int,
    currentPagePosition: Int,
    panelFocusItems: List<IChildNavigationItem>,
    automaticScrollState: MutableStateFlow<Boolean>
) {
    // Scope used to start the pager scroll outside the effect's own coroutine.
    val scope = rememberCoroutineScope()
    val allowAutomaticScroll = automaticScrollState.collectAsState().value
    // Width of the coloured fill inside this indicator's track, starting empty.
    val animatedWidth = remember { Animatable(0.dp, Dp.VectorConverter) }
    // Fraction from 0 to 1 of the 32dp fill already reached when the indicator was last paused.
    var lastAnimationProgress = remember { mutableFloatStateOf(0f) }

    // The active indicator fills up over time and then moves the pager on; pausing keeps the progress.
    LaunchedEffect(currentPagePosition, allowAutomaticScroll) {
        // Indicators before the current one snap to a full 12dp fill and those after it snap to
        // empty; both drop any saved progress.
        if (sliderPosition != currentPagePosition) {
            lastAnimationProgress.floatValue = 0f
            animatedWidth.snapTo(if (sliderPosition < currentPagePosition) 12.dp else 0.dp)
        } else {
            // If any panel item is marked as last active, focus goes to the item at the pager's
            // current page index, so the list must hold at least currentPage + 1 entries.
            val focusItem = panelFocusItems.find { it.lastActiveItem }
            if (focusItem != null) {
                panelFocusItems[pagerState.currentPage].focusRequester.requestFocus()
            }

            // A 12dp width means this indicator was last drawn as an earlier, completed one, so it
            // restarts from empty instead of from that width.
            if (animatedWidth.value == 12.dp) {
                animatedWidth.snapTo(0.dp)
            }
            if (allowAutomaticScroll) {
                // Duration is the unfilled share of ten seconds, e.g. saved progress 0.25 gives
                // 7500 ms. animateTo suspends until it ends. If a key changes first, the effect is
                // cancelled and the page does not advance.
                animatedWidth.animateTo(
                    targetValue = 32.dp,
                    animationSpec = tween(
                        durationMillis = ((1 - lastAnimationProgress.floatValue) * 10000).toInt(),
                        delayMillis = 0,
                        easing = CubicBezierEasing(0.4f, 0f, 0.7f, 1f)
                    )
                )

                // The scroll changes currentPage and so restarts this effect. Running it in the
                // remembered scope keeps that restart from cancelling the scroll.
                scope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            } else {
                // Saves how far the fill got, e.g. 8dp gives 0.25, and holds the width there until
                // scrolling resumes.
                lastAnimationProgress.floatValue = animatedWidth.value.value / 32f
                animatedWidth.stop()
            }
        }
    }

    // The track is 32dp for the current position and 12dp for the others, matching the widths the
    // effect animates the fill to.
    Box(
        modifier = Modifier
            .width(if (sliderPosition == currentPagePosition) 32.dp else 12.dp)
            .height(4.dp)
            .background(
                colorResource(R.color.white_20_transparent),
                RoundedCornerShape(5f)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Magenta fill drawn from the track's start at the animated width, so it visibly grows
        // across the track.
        Box(
            modifier = Modifier
                .width(animatedWidth.value)
                .height(4.dp)
                .background(
                    colorResource(R.color.magenta),
                    RoundedCornerShape(5f)
                )
        )
    }
}
