/*
 * Builds the side menu in Compose: a login header, rows for main, sub and switch menu entries, and
 * the screen that lays them out in a lazy list. Each row reads its own state: the login pair from
 * a shared MutableStateFlow for login, main and sub rows, and a remembered disabled flag for
 * switch rows. A row that is shown registers a CommonNavigationItem at its list index with the
 * MenuFocusHelper and uses the returned item for focus and key handling. A row that is hidden
 * detaches that index instead. MenuScreen hands the helper its coroutine scope and list state
 * before the LazyColumn builds its rows, and buildMenuList adds the same three kinds of list
 * entries to a given LazyListScope.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import android.content.Context

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.data.entities.SideBaseMenuItem
import de.meldalio.sport.data.entities.SideSubMenuItem
import de.meldalio.sport.data.entities.SideSwitchMenuItem
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.ui.accessibility.PageNavigationKeyType
import de.meldalio.sport.presentation.ui.accessibility.ScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.addScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.accessibility.focushelper.MenuFocusHelper
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Header row whose content depends on the login pair. When logged in it shows a focusable welcome
 * line that includes the user id. When logged out it shows the plain welcome text and a magenta
 * login button that calls onMenuItemClicked. The same focusItem goes either to the whole row or
 * only to the button, so exactly one focus target exists in each state.
 */
@Composable
fun MenuItemLoginComponent(
    focusItem: INavigationItem,
    loginState: MutableStateFlow<Pair<Boolean, String>>,
    keyActions: List<KeyInputItem>,
    onMenuItemClicked: () -> Unit,
) {
    // The pair is destructured as (logged-in flag, user id), and collectAsState recomposes this
    // header each time the flow emits a new pair.
    loginState.collectAsState().value.let { (isLoggedIn, userId) ->
        if (isLoggedIn) {
            // For a user id of 42 this is the welcome string, one space, then 42, and the same
            // text is passed to the screen reader below.
            val welcomeText = stringResource(R.string.welcome) + " " + userId

            // Focus settings are applied before the padding, so the focus border and the spoken
            // text cover the full row width.
            val focusSettingModifier: Modifier = Modifier
                .fillMaxWidth()
                .addFocusSettings(
                    keyActions,
                    welcomeText,
                    CustomFocusProperties(focusItem),
                    CustomFocusBorderProperties()
                )

            Box(
                modifier = focusSettingModifier
                    .padding(start = 40.dp, end = 15.dp)
                    .clickable { },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterStart).padding(vertical = 20.dp),
                    text = welcomeText,
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 18.sp,
                    fontFamily = fonts,
                    maxLines = 2
                )
            }
        } else {
            // In the logged-out branch this outer Box gets no focus settings, so the button below
            // is the only focusable element of the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.welcome),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 18.sp,
                        fontFamily = fonts,
                        maxLines = 2
                    )
                    // A weighted spacer takes all free width, which pushes the login button to the
                    // end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // The button carries the key actions and the focus item, and its spoken text
                    // is the login label with the Button role appended. It is given a border with
                    // 4dp rounded corners.
                    Button(
                        onClick = onMenuItemClicked,
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorResource(id = R.color.magenta)
                        ),
                        modifier = Modifier.addFocusSettings(
                            keyActions,
                            stringResource(R.string.button_login).addScreenReaderInteractionElementType(
                                LocalContext.current,
                                ScreenReaderInteractionElementType.Button
                            ),
                            CustomFocusProperties(
                                focusItem
                            ),
                            CustomFocusBorderProperties(
                                RoundedCornerShape(
                                    4.dp
                                )
                            )
                        ),
                        contentPadding = PaddingValues(0.dp),
                        content = menuLoginButtonLambda
                    )
                }
            }
        }
    }
}

/**
 * Display single menu item content and hide it according to the checkLoginStateVisibility method
 *
 * @param index This is the index of the current item in the side menu items list; it is used to attach the
 *      item's navigation item to the focus helper and to detach it again when the item is hidden.
 */
@Composable
internal fun MenuItemMainComponent(
    item: SideBaseMenuItem,
    focusHelper: MenuFocusHelper,
    index: Int,
    loginState: MutableStateFlow<Pair<Boolean, String>>,
    onClick: () -> Unit,
) {
    // Only the logged-in flag is used, but collecting the flow still recomposes this row on every
    // login change, so visibility is re-checked.
    val loginStateValue = loginState.collectAsState().value.first
    // A row is shown only if it is enabled and its key passes checkLoginStateVisibility for the
    // current login flag; otherwise the else branch detaches it.
    if (item.isDisabled.not() && checkLoginStateVisibility(item.key, loginStateValue)) {
        val dividerColor: Color = colorResource(id = R.color.dark_gray_4)
        // Registers a navigation item at this row's index with the focus helper on each
        // composition while the row is visible. The returned item drives this row's focus
        // properties.
        val focusItem = focusHelper.attachAndGetParentNavigationItem(
            CommonNavigationItem(
                layoutPosition = index
            )
        )

        // The spoken role is Link when the item detail has a non-blank url and Button otherwise;
        // no key actions list is passed here.
        val focusSettingModifier: Modifier = Modifier.addFocusSettings(
            focusProperties = CustomFocusProperties(focusItem),
            borderProperties = CustomFocusBorderProperties(),
            screenReaderText = item.title.addScreenReaderInteractionElementType(
                LocalContext.current,
                if (item.menuItemDetail.url.isNullOrBlank())
                    ScreenReaderInteractionElementType.Button else ScreenReaderInteractionElementType.Link
            ),
        )

        Box(
            modifier = focusSettingModifier.padding(start = 40.dp, end = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The click handler sits on the inner Row, so taps on the 40dp and 15dp side padding
            // of the focused Box do not trigger onClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp)
                    .clickable { onClick() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // After the fixed spacer, which is 20dp wide because padding(10.dp) pads both
                // sides, the icon slot takes 1/10 of the remaining width and the title row takes
                // 9/10. For example, 300dp remaining gives 30dp and 270dp.
                Icon(
                    painter = painterResource(id = item.menuItemDetail.icon),
                    tint = Color.White,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .size(30.dp)
                )
                Spacer(
                    modifier = Modifier.padding(
                        10.dp
                    )
                )
                Row(
                    modifier = Modifier.weight(9f, fill = true),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title is the only weighted child of the inner row, so it takes all width
                    // except the 10dp spacer after it, wrapping to at most two lines.
                    Text(
                        modifier = Modifier
                            .weight(7.5f, fill = true),
                        text = item.title,
                        color = Color.White,
                        fontWeight = FontWeight.Normal,
                        fontSize = 18.sp,
                        fontFamily = fonts,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.padding(5.dp))
                }
            }
            // Draws a 1dp divider along the bottom of the row. dividerColor is resolved outside
            // onDraw because colorResource is composable and cannot run in the draw scope.
            Canvas(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                onDraw = {
                    drawLine(
                        color = dividerColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 1.dp.toPx()
                    )
                }
            )
        }
    } else {
        // Hidden rows remove their index from the focus helper, so keyboard navigation skips them.
        // This runs on every recomposition while the row stays hidden.
        focusHelper.detachNavigationItem(position = index)
    }
}

/**
 * Sub entry row, indented 44dp, with half-transparent single-line text and no divider. Visibility
 * follows the same enabled and login rule as the main row, and focus settings, key actions and the
 * click handler are all on one Box.
 */
@Composable
fun MenuItemSubComponent(
    item: SideSubMenuItem,
    focusHelper: MenuFocusHelper,
    index: Int,
    keyActions: List<KeyInputItem>,
    loginState: MutableStateFlow<Pair<Boolean, String>>,
    onMenuItemClick: (SubMenuItemClicked) -> Unit
) {
    val loginStateValue = loginState.collectAsState().value.first
    if (item.isDisabled.not() && checkLoginStateVisibility(item.key, loginStateValue)) {
        // Same registration as the main row: the navigation item at this index is attached while
        // the row is visible.
        val focusItem = focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(layoutPosition = index))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .addFocusSettings(
                    keyActions, item.title.addScreenReaderInteractionElementType(
                        LocalContext.current,
                        ScreenReaderInteractionElementType.Button
                    ),
                    CustomFocusProperties(focusItem),
                    CustomFocusBorderProperties()
                )
                .padding(start = 44.dp, end = 15.dp)
                .clickable(onClick = {
                    (item.action as? SubMenuItemClicked)?.let { itemAction ->
                        itemAction.fromKeyBoardNavigation = focusItem.hasFocus
                        // The flag set on the line above is written into the action object itself,
                        // so the receiver can tell whether the click came while this row held
                        // keyboard focus. An action that is not a SubMenuItemClicked makes the
                        // click do nothing.
                        onMenuItemClick(itemAction)
                    }
                }),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = item.title,
                color = colorResource(id = R.color.white_50_transparent),
                fontWeight = FontWeight.Normal,
                fontSize = 18.sp,
                fontFamily = fonts,
                maxLines = 1,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(vertical = 30.dp)
            )
        }
    } else {
        // A hidden sub row detaches its index so focus navigation passes over it.
        focusHelper.detachNavigationItem(position = index)
    }

}

/**
 * Switch row whose visibility, checked state, icon and spoken text are remembered locally. It has
 * no login-based visibility check. Clicking anywhere on the row and toggling the Switch go through
 * one handler, which updates the local state and then reports the new value through
 * onSwitchToggled.
 */
@Composable
fun MenuItemSwitchComponent(
    item: SideSwitchMenuItem,
    focusHelper: MenuFocusHelper,
    index: Int,
    onSwitchToggled: (Boolean) -> Unit
) {
    val localContext = LocalContext.current
    // isDisabled is read only on the first composition, because isShown is remembered and never
    // reassigned.
    var isShown by remember { mutableStateOf(item.isDisabled.not()) }
    if (isShown) {
        // the state only determines whether the switch is on or off, changes are passed to the parent
        // through onSwitchCheckChanged
        var isChecked by remember { mutableStateOf(item.menuItemDetail.isChecked) }
        // The icon starts as iconSelected or iconUnselected to match the initial checked state
        // read from the item detail.
        var iconRes by remember { mutableIntStateOf(if (isChecked) item.menuItemDetail.iconSelected else item.menuItemDetail.iconUnselected) }
        // The spoken text is the title with a Toggle role carrying the checked flag, so the screen
        // reader can announce on or off.
        var accessibleDescription by remember {
            mutableStateOf(
                item.title
                    .addScreenReaderInteractionElementType(
                        localContext,
                        ScreenReaderInteractionElementType.Toggle(isChecked)
                    )
            )
        }
        // Keeps checked state, icon and spoken text in step before notifying the parent. From
        // unchecked, a tap gives newState true, so the icon becomes iconSelected, the description
        // gets Toggle(true), and onSwitchToggled(true) is called.
        val onSwitchCheckChanged: (Boolean) -> Unit = { newState ->
            isChecked = newState
            iconRes = if (isChecked)
                item.menuItemDetail.iconSelected else item.menuItemDetail.iconUnselected
            accessibleDescription =
                item.title
                    .addScreenReaderInteractionElementType(
                        localContext,
                        ScreenReaderInteractionElementType.Toggle(isChecked)
                    )
            onSwitchToggled.invoke(newState)
        }
        val dividerColor: Color = colorResource(id = R.color.dark_gray_4)
        // The navigation item is attached at this index only while the row is shown.
        val focusItem = focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(layoutPosition = index))
        // Focus settings and the click handler share this Box, so a click anywhere on the row,
        // padding included, toggles the switch.
        Box(
            modifier = Modifier
                .addFocusSettings(
                    screenReaderText = accessibleDescription,
                    focusProperties = CustomFocusProperties(focusItem),
                    borderProperties = CustomFocusBorderProperties()
                )
                .padding(start = 40.dp, end = 15.dp)
                .clickable {
                    // Passes the opposite of the current value, so each click flips the state
                    // once.
                    onSwitchCheckChanged(isChecked.not())
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The test tag embeds the current icon resource id, so tests can tell which icon
                // is displayed after a toggle.
                Icon(
                    painter = painterResource(id = iconRes),
                    tint = Color.White,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .size(30.dp)
                        .testTag("MenuItemSwitchComponentIcon_$iconRes")
                )
                Spacer(
                    modifier = Modifier.padding(
                        10.dp
                    )
                )
                Row(
                    modifier = Modifier.weight(9f, fill = true),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .weight(7.5f, fill = true),
                        text = item.title,
                        color = Color.White,
                        fontWeight = FontWeight.Normal,
                        fontSize = 18.sp,
                        fontFamily = fonts
                    )
                    Spacer(modifier = Modifier.padding(5.dp))
                    // The Switch uses the same handler as the row click; with checkedTrackAlpha at
                    // 1.0 the checked track is shown in fully opaque magenta.
                    Switch(
                        checked = isChecked,
                        onCheckedChange = onSwitchCheckChanged,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = colorResource(id = R.color.magenta),
                            checkedTrackAlpha = 1.0f
                        )
                    )
                }
            }
            // Same 1dp bottom divider as the main row, with the color read outside the draw
            // lambda.
            Canvas(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                onDraw = {
                    drawLine(
                        color = dividerColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 1.dp.toPx()
                    )
                }
            )
        }
    } else {
        // A switch row hidden at first composition detaches its index from the focus helper.
        focusHelper.detachNavigationItem(position = index)
    }
}

/**
 * Hosts the side menu list. It collects the view model's side menu items, gives the focus helper
 * this screen's coroutine scope and list state, and builds a LazyColumn whose vertical arrow keys
 * are handled by the helper's page key actions.
 */
@Composable
fun MenuScreen(vm: MainActivityViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val listState: LazyListState = rememberLazyListState()
    val sideMenuItems by vm.sideMenuItems.collectAsState()

    // Both fields are reassigned on every composition, before the LazyColumn below composes any
    // row that calls into the helper.
    vm.menuFocusHelper.coroutineScope = coroutineScope
    vm.menuFocusHelper.lazyScrollableState = listState

    // The column itself gets only page-level key actions and has the screen reader disabled, while
    // each row supplies its own spoken text through addFocusSettings.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 70.dp)
            .background(colorResource(id = R.color.dark_blue))
            .addFocusSettings(
                keyActions = vm.menuFocusHelper.getPageKeyActions(
                    context,
                    focusManager,
                    PageNavigationKeyType.ARROW_VERTICAL
                )
            )
            .disableScreenReader(),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // the login header, the menu entries and the bottom spacer are only added once menu items are available
        if (sideMenuItems.isNotEmpty()) {
            // The login header is the first entry of the list.
            item {
                MenuScreenLoginDialogContent(
                    vm,
                    context,
                    focusManager
                )
            }
            // One lazy entry per side menu item, with index being the position in sideMenuItems.
            items(sideMenuItems.size) { index ->
                MenuScreenItemContent(
                    vm,
                    context,
                    focusManager,
                    sideMenuItems,
                    index
                )
            }

            // A trailing empty 60dp box follows the last menu entry.
            item {
                Box(modifier = Modifier.height(60.dp))
            }
        }
    }
}

/**
 * Login-based visibility: PROFILE and LOGOUT are shown only when logged in, OFFERS only when
 * logged out, and every other key always. For example, OFFERS with isLoggedIn true returns false,
 * so that row is hidden and detached.
 */
private fun checkLoginStateVisibility(keys: MenuDataKeys, isLoggedIn: Boolean) =
    when (keys) {
        MenuDataKeys.PROFILE, MenuDataKeys.LOGOUT -> isLoggedIn
        MenuDataKeys.OFFERS -> !isLoggedIn
        else -> true
    }

/**
 * The side menu list as MenuScreen lays it out: the login header, one row per menu item and a
 * 60dp space, all only once menu items are available.
 */
fun buildMenuList(
    menuItems: State<*>,
    vm: MainActivityViewModel,
    context: Context,
    focusManager: FocusManager,
    scope: LazyListScope
) {
    // The List cast is checked at run time, but the element type is not, so a value that is not a
    // List fails here with ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val items = menuItems.value as List<IMenuItem<*>>
    // Adds the header, one entry per item and the 60dp space in the same order as MenuScreen; an
    // empty list adds nothing to the scope.
    if (items.isNotEmpty()) {
        scope.item { MenuScreenLoginDialogContent(vm, context, focusManager) }
        scope.items(items.size) { index -> MenuScreenItemContent(vm, context, focusManager, items, index) }
        scope.item { Box(modifier = Modifier.height(60.dp)) }
    }
}
