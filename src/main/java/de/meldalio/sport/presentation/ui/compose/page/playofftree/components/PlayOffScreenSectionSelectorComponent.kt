/*
 * Renders one tab of a horizontal round selector. All tabs share a MutableStateFlow holding the
 * active index, and each tab compares that value with its own position to choose its background.
 * When tapped, a tab writes its position to the flow and scrolls the content list to the same
 * index; if it is the penultimate tab, it also moves the selector list. For this to work, position
 * has to match the item index in both lists.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.presentation.ui.compose.fonts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun SectionSelectorComponent(
    roundName: String,
    contentScrollState: LazyListState,
    selectorScrollState: LazyListState,
    activePosition: MutableStateFlow<Int>,
    position: Int,
    isPenultimate: Boolean
) {
    // Every tab collects the same flow, so a change made by any tab recomposes all of them. For
    // example, when the active value is 2, only the tab at position 2 is highlighted.
    val activeRound =
        activePosition
            .collectAsState()
            .value == position

    // Keyed on roundName, so a reload shows the new name.
    val roundNameState =
        remember(roundName) {
            mutableStateOf(roundName)
        }

    // Coroutines launched in this scope are cancelled when the tab leaves the composition, which
    // stops any scroll still in progress.
    val scope = rememberCoroutineScope()

    Row(
        modifier =
            Modifier
                .wrapContentWidth()
                .height(48.dp)
                .clip(shape = RoundedCornerShape(4.dp))
                .background(
                    if (activeRound) {
                        Color(0xFF2E3449)
                    } else {
                        Color(0xFF212635)
                    }
                )
                .clickable(
                    onClick =
                        remember(
                            activePosition,
                            position,
                            scope,
                            contentScrollState,
                            isPenultimate,
                            selectorScrollState
                        ) {
                            {
                                // The active index is set before the scroll is launched, so the
                                // highlight moves at once while the animation is still running.
                                activePosition.update { position }
                                // Both scroll calls are suspend functions and run one after the
                                // other in this coroutine.
                                scope.launch {
                                    contentScrollState.animateScrollToItem(index = position)
                                    // This jump runs only after the content animation has
                                    // finished. It happens without animation and brings the tapped
                                    // tab to the start of the selector list.
                                    if (isPenultimate) selectorScrollState.scrollToItem(index = position)
                                }
                            }
                        }
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each Spacer adds 16dp of width, one on each side of the label.
        Spacer(modifier = Modifier.padding(start = 16.dp))
        // With a single line and wrapped width, the tab widens to fit a long round name instead of
        // wrapping it.
        Text(
            modifier =
                Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(alignment = Alignment.CenterVertically),
            text = roundNameState.value,
            color = Color(0xFFFFFFFF),
            fontSize = 18.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(modifier = Modifier.padding(start = 16.dp))
    }
}
