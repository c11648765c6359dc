/*
 * Renders a vertical submenu from the view model's menu items as a lazy list of rounded, clickable
 * rows, with a fixed version label pinned at the bottom. SubMenuScreen first gives the view
 * model's focus helper this composition's coroutine scope and list state, then hands each item to
 * SubMenuComponent along with a focus node based on its position. A click writes the row's key
 * into the shared activeItem flow and runs the row's action through the use case. On tablets, the
 * row whose key matches that flow gets a distinct background. Nothing is drawn while the item list
 * is empty.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.data.entities.SubMenuItem
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.accessibility.PageNavigationKeyType
import de.meldalio.sport.presentation.ui.accessibility.ScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.addScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.SubMenuViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Composable
fun SubMenuScreen(vm: SubMenuViewModel) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope() // for keyboard nav

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberLazyListState()

    // for keyboard nav
    vm.focusHelper.coroutineScope = coroutineScope
    // Both fields are reassigned on every recomposition, so the helper always holds the current
    // scope and list state when its key actions and navigation items are used below.
    vm.focusHelper.lazyScrollableState = scrollState

    // takeIf turns an empty list into null, so the let block is skipped and neither the list nor
    // the version text appears.
    val items = vm.menuItems.collectAsState().value.takeIf { it.isNotEmpty() }
    items?.let {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The key actions from the focus helper apply to the whole list and handle vertical
            // arrow-key paging.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .addFocusSettings(
                        keyActions = vm.focusHelper.getPageKeyActions(
                            context,
                            focusManager,
                            PageNavigationKeyType.ARROW_VERTICAL
                        ),
                    ),
                state = scrollState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                addMenuItems(it, vm, this)
            }

            // This text is declared after the LazyColumn inside the same Box, so it draws on top
            // of the list at its bottom edge, 15dp up.
            Text(
                text = "Version 10.2.2.1 (Build 1111)",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 15.dp),
                color = colorResource(id = R.color.dark_gray_4),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                maxLines = 1,
            )
        }
    }
    // Keyed on the collected list, so the pending keyboard request is checked on first composition
    // and again whenever the list value changes, including when it becomes empty.
    LaunchedEffect(vm.menuItems.collectAsState().value) {
        vm.checkPendingKeyboardRequest() // for keyboard nav
    }

}

/**
 * Every entry must be a SubMenuItem, because the cast below throws for any other IMenuItem type.
 */
private fun addMenuItems(items: List<IMenuItem<*>>, model: SubMenuViewModel, lazyListScope: LazyListScope) {
    lazyListScope.items(count = items.size) { index ->
        val item = items[index] as SubMenuItem
        // A one-item list makes index 0 both first and last, so that row gets all four corners
        // rounded and no divider.
        val isFirstItem = index == 0
        val isLastItem = index == items.size - 1

        val actionUseCase = model.actionUseCase
        // Each row's focus node is a CommonNavigationItem keyed by its list index and registered
        // through the view model's focus helper.
        SubMenuComponent(
            item = item,
            isFirst = isFirstItem,
            isLast = isLastItem,
            activeItem = model.activeItem,
            actionUseCase = actionUseCase,
            focusItem = model.focusHelper.attachAndGetParentNavigationItem(
                CommonNavigationItem(
                    layoutPosition = index
                ),
            )
        )
    }
}

/**
 * Corner rounding follows position: in a three-row list the first row gets 10dp top corners, the
 * middle row gets none, and the last gets 10dp bottom corners, so the rows together form one
 * rounded card.
 */
@Composable
fun SubMenuComponent(
    item: SubMenuItem,
    isFirst: Boolean,
    isLast: Boolean,
    activeItem: MutableStateFlow<MenuDataKeys?>,
    actionUseCase: IPerformActionUseCase,
    focusItem: INavigationItem
) {
    val isTablet = LocalContext.current.isTablet()
    val defaultCornerSize = 10.dp
    val defaultShape = RoundedCornerShape(
        topStart = if (isFirst) defaultCornerSize else 0.dp,
        topEnd = if (isFirst) defaultCornerSize else 0.dp,
        bottomEnd = if (isLast) defaultCornerSize else 0.dp,
        bottomStart = if (isLast) defaultCornerSize else 0.dp
    )
    val dividerColor = colorResource(id = R.color.dark_gray_4)
    // The highlight needs both a matching key and a tablet; on phones every row stays dark_blue_12
    // even after it is selected.
    val activeColor = colorResource(
        id = if (activeItem.collectAsState().value == item.key && isTablet) {
            R.color.dark_blue_5
        } else {
            R.color.dark_blue_12
        }
    )

    // Clipping comes before the background so the colour follows the rounded shape, and the focus
    // border reuses that shape. Screen readers announce the row as a Button when its detail url is
    // null or blank, and as a Link otherwise.
    val modifier: Modifier = Modifier
        .clip(defaultShape)
        .background(activeColor)
        .fillMaxWidth()
        .addFocusSettings(
            focusProperties = CustomFocusProperties(focusItem),
            borderProperties = CustomFocusBorderProperties(defaultShape),
            screenReaderText = item.title.addScreenReaderInteractionElementType(
                LocalContext.current,
                if (item.menuItemDetail.url.isNullOrBlank()) ScreenReaderInteractionElementType.Button else ScreenReaderInteractionElementType.Link
            )
        )

    Box(
        modifier = modifier
            .clickable {
                selectAndPerformMenuItem(activeItem, actionUseCase, item)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = item.title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(30.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            maxLines = 1
        )

        // The last row gets no divider, so nothing is drawn across its rounded bottom edge.
        if (!isLast) {
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 15.dp)
                    .height(2.dp)
                    .fillMaxWidth()
            ) {
                drawDivider(dividerColor, this)
            }
        }
    }
}

/**
 * Draws a 1dp line along the top edge of the 2dp-high canvas, spanning the canvas width, which is
 * the row width minus 15dp on each side.
 */
private fun drawDivider(
    dividerColor: Color,
    scope: DrawScope
) {
    with(scope) {
        drawLine(
            color = dividerColor,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 1.dp.toPx()
        )
    }
}

/**
 * Sets the row as active before running its action, and does both on every click, even when the
 * row is already active.
 */
private fun selectAndPerformMenuItem(
    activeItem: MutableStateFlow<MenuDataKeys?>,
    actionUseCase: IPerformActionUseCase,
    item: SubMenuItem
) {
    activeItem.update {
        item.key
    }
    actionUseCase.invoke(item.action)
}
