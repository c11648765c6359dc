/*
 * Renders the bottom menu as a horizontal row built from the view model's item list. Each entry is
 * registered with the view model's bottom menu focus helper as a keyboard navigation item.
 * Clicking an entry hands its action to the view model. Every entry watches the same active-item
 * flow, so a change to it redraws the icon and colours of all entries.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.BottomMenuItem
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.BottomMenuNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.presentation.ui.accessibility.ScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.addScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun BottomMenuScreen(vm: MainActivityViewModel) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val manager = LocalFocusManager.current
    val menuItems = vm.bottomMenuItems.collectAsState()
    // The scope is reassigned on every recomposition, before the row builds its key actions and
    // registers items, so the focus helper always works with the coroutine scope of this
    // composition.
    vm.bottomMenuFocusHelper.coroutineScope = scope
    // Page-level key actions sit on the row itself. The row's own screen reader output is turned
    // off, and each entry supplies its own spoken text instead.
    LazyRow(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .background(colorResource(id = R.color.dark_blue))
            .addFocusSettings(
                keyActions = vm.bottomMenuFocusHelper.getPageKeyActions(
                    context, manager
                )
            )
            .disableScreenReader(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Items are addressed by index, so the list is read again on each pass and follows the
        // latest value emitted by the flow.
        items(menuItems.value.size) {
            // The cast throws a ClassCastException if an element is not a BottomMenuItem.
            val item = menuItems.value[it] as BottomMenuItem
            // Each entry is wrapped as a navigation item that carries its key and its index; the
            // third entry, for example, gets layoutPosition 2.
            BottomMenuItemComponent(
                item = item,
                vm.bottomMenuFocusHelper.attachAndGetParentNavigationItem(
                    BottomMenuNavigationItem(
                        bottomItemType = item.key,
                        layoutPosition = it
                    )
                ),
                vm.currentActiveBottomMenuItem
            ) {
                // The toggle receives the item's action, not its key. The key is only used for the
                // highlight comparison.
                vm.toggleActiveBottomItem(item.action)
            }
        }
    }
}

/**
 * Draws one entry: an icon above a one-line title, with both styled according to whether the entry
 * is the active one.
 */
@Composable
fun BottomMenuItemComponent(
    item: BottomMenuItem,
    focusItem: INavigationItem,
    currentActiveItem: MutableStateFlow<MenuDataKeys>,
    onMenuItemClick: () -> Unit
) {
    // The item is highlighted while it is the currently active bottom menu entry
    val isSelected = currentActiveItem.collectAsState().value == item.key
    // Focus settings come before clickable in the modifier chain. The spoken text is the title
    // tagged with the Button element type.
    Column(
        modifier = Modifier
            .defaultMinSize(minWidth = 65.dp)
            .padding(10.dp)
            .addFocusSettings(
                screenReaderText = item.title.addScreenReaderInteractionElementType(
                    LocalContext.current,
                    ScreenReaderInteractionElementType.Button
                ),
                focusProperties = CustomFocusProperties(focusItem),
                borderProperties = CustomFocusBorderProperties()
            )
            .clickable { onMenuItemClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val menuItemDetail = item.menuItemDetail
        // The content description is a fixed selected or unselected marker, not the title, because
        // the title is already spoken through the focus settings.
        Icon(
            painter = painterResource(
                id = if (isSelected) menuItemDetail.iconSelected else menuItemDetail.iconUnselected
            ),
            contentDescription = "bottom_menu_icon_${if (isSelected) "selected" else "un_selected"}",
            modifier = Modifier
                .width(25.dp)
                .height(25.dp),
            tint = if (isSelected) Color.White else colorResource(id = R.color.gray_4)
        )
        // Padding of 2dp on every side of an empty spacer leaves a 4dp vertical gap between the
        // icon and the text.
        Spacer(modifier = Modifier.padding(2.dp))
        // The title is limited to one line, so a long title does not push the row taller.
        Text(
            text = item.title,
            modifier = Modifier,
            color = if (isSelected) Color.White else colorResource(id = R.color.gray_4),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            maxLines = 1
        )
    }
}
