/*
 * Renders a full-width tab row from a flow of competition tab items, collected as Compose state so
 * the row redraws when the list changes. The selected index lives in remembered local state. A
 * click updates that index and then sends a ToolbarTabClicked action carrying the item to the
 * action use case. Each tab also registers a keyboard navigation item with the focus helper and
 * gets a screen reader label built from its title.
 */
package de.meldalio.sport.presentation.ui.compose.toolbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.ToolbarNavigationItem
import de.meldalio.sport.domain.action.ToolbarTabClicked
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.accessibility.ScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.addScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.ui.views.CompetitionTab
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun ToolbarTabScreen(
    focusHelper: ToolbarFocusHelper,
    toolbarTabs: MutableStateFlow<List<CompetitionTab.Item>>,
    actionUseCase: IPerformActionUseCase
) {
    // The index survives recomposition but starts at 0 whenever the composable enters the
    // composition. Nothing here sets it from the flow, so only clicks change it.
    val tabRowSelectedIndex = remember { mutableIntStateOf(0) }
    // Nothing is shown while there are no tabs
    val tabs = toolbarTabs.collectAsState().value
        .takeIf { it.isNotEmpty() } ?: run { return }
    // Clamps the stored index when the list shrinks. With 3 tabs and a stored index of 5,
    // lastIndex 2 is used, so the selected flags and the indicator lookup stay in range. The
    // stored value itself stays unchanged.
    val selectedIndex = tabRowSelectedIndex.intValue.coerceAtMost(tabs.lastIndex)

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorResource(id = R.color.dark_blue_4),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                color = Color.White
            )
        }
    ) {
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedIndex == index,
                onClick = remember(index, actionUseCase, item) {
                    {
                        // The highlight updates locally before the action goes out. The use case
                        // receives the clicked item, not its index.
                        tabRowSelectedIndex.intValue = index
                        actionUseCase.invoke(ToolbarTabClicked(tabItem = item))
                    }
                },
                modifier = Modifier
                    .addFocusSettings(
                        focusProperties = CustomFocusProperties(
                            focusItem = focusHelper.attachAndGetParentNavigationItem(
                                ToolbarNavigationItem(
                                    layoutPosition = index + 3,
                                )
                            ),
                        ),
                        borderProperties = CustomFocusBorderProperties(),
                        screenReaderText = stringResource(item.title).addScreenReaderInteractionElementType(
                            context = LocalContext.current,
                            ScreenReaderInteractionElementType.Button
                        ),
                    ),
                text = {
                    Text(
                        text = stringResource(id = item.title),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                    )
                }
            )
        }
    }
}
