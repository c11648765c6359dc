/*
 * Draws the app's top toolbar in Compose from the toolbar state held by a TKSBaseToolbarViewModel.
 * ToolbarScreen collects the current toolbar item and picks a layout from the item type and its
 * details type: a main page with a logo, a main page with a title and tabs, a sub page, or a
 * favorite page. Each focusable element registers with the shared ToolbarFocusHelper through
 * attachAndGetParentNavigationItem, and the layoutPosition it passes sets that element's place in
 * keyboard navigation. A click either calls a callback carried by the details or becomes an action
 * object passed to IPerformActionUseCase. The private mapping functions at the end turn a sub page
 * button type into an icon, an icon size and a screen reader label.
 */
package de.meldalio.sport.presentation.ui.compose.toolbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.FavoritePageToolbarDetails
import de.meldalio.sport.data.entities.LogoToolbarDetails
import de.meldalio.sport.data.entities.MainPageToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarDetails
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.TitleToolbarDetails
import de.meldalio.sport.data.entities.ToolbarSubPageButtonsType
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.ToolbarNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.ToolbarNavigationType
import de.meldalio.sport.domain.action.ToolbarBackClicked
import de.meldalio.sport.domain.action.ToolbarCloseClicked
import de.meldalio.sport.domain.action.ToolbarLoginClicked
import de.meldalio.sport.domain.action.ToolbarLogoClicked
import de.meldalio.sport.domain.action.ToolbarMenuIconClicked
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.accessibility.ScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.addScreenReaderInteractionElementType
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateLeagueName
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.ui.views.CompetitionTab
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun ToolbarScreen(vm: TKSBaseToolbarViewModel) {
    // The context and focus manager are read here, during composition, because getPageKeyActions
    // needs both to build the key handling for the whole toolbar container.
    val localContext = LocalContext.current
    val localFocusManager = LocalFocusManager.current
    // collectAsState subscribes to the view model's flow, so a new toolbar item recomposes this
    // screen. While the value is null, the let block below is skipped and nothing is drawn.
    val toolbarWrapper = vm.toolbarFlavor.collectAsState().value
    toolbarWrapper?.let {
        // every sub page toolbar gets rounded top corners
        val roundTopCorners = (it.toolbarDetails as? SubPageToolbarDetails)?.roundCorners
        // Only whether roundCorners is non-null matters here, not its value. For any details type
        // other than SubPageToolbarDetails the safe cast gives null, so main page and favorite
        // toolbars keep square corners (0dp).
        val roundCorners = if (roundTopCorners != null) {
            8.dp
        } else {
            0.dp
        }
        // The background shape rounds only the two top corners. The key actions are attached to
        // this outer box, so they cover every focusable child the layouts below register.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(R.color.dark_blue_4),
                    RoundedCornerShape(
                        topStart = roundCorners, topEnd = roundCorners
                    ),
                )
                .addFocusSettings(vm.toolbarFocusHelper.getPageKeyActions(localContext, localFocusManager))
                .disableScreenReader(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The layout is chosen first by item type and then by details type. Any combination
            // not listed here leaves the background box empty.
            when (it) {
                is MainPageToolbarItem<*> -> {
                    // Title details get the view model's tabs as well, because only the title
                    // layout shows a tab row under the toolbar.
                    when (it.toolbarDetails) {
                        is LogoToolbarDetails -> ToolbarMainPageLogoScreen(
                            vm.toolbarFocusHelper, it
                        )

                        is TitleToolbarDetails -> ToolbarMainPageTitleScreen(
                            vm.toolbarFocusHelper, vm.tabs, it
                        )
                    }
                }

                is SubPageToolbarItem<*> -> {
                    // Favorite details have a layout of their own, with a finish button on the
                    // right. Other sub page details use the plain back or close layout.
                    when (it.toolbarDetails) {
                        is SubPageToolbarDetails -> ToolbarSubPageScreen(
                            vm.toolbarFocusHelper, it
                        )

                        is FavoritePageToolbarDetails -> ToolbarFavoritePageScreen(
                            vm.toolbarFocusHelper, it
                        )
                    }
                }
            }
        }
    }
}

/**
 * Main page toolbar with a title. It is meant to be called only with TitleToolbarDetails, which
 * ToolbarScreen ensures. Any other details type would make the casts below throw
 * ClassCastException.
 */
@Composable
fun ToolbarMainPageTitleScreen(
    focusHelper: ToolbarFocusHelper,
    toolbarTabs: MutableStateFlow<List<CompetitionTab.Item>>,
    toolbarFlavor: MainPageToolbarItem<*>
) {
    // The column takes the taller tabs height, so it holds the toolbar_height title row above the
    // tab row.
    Column(
        modifier = Modifier
            .height(dimensionResource(R.dimen.toolbar_width_tabs_height))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title row holds the title area and the buttons, with the buttons on the right.
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.toolbar_height))
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.toolbar_padding_horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title
            val brush = Brush.horizontalGradient(
                listOf(
                    Color.Transparent,
                    colorResource(id = R.color.dark_blue_4),
                    colorResource(id = R.color.dark_blue_4)
                )
            )
            // weight(1f) gives the title area all the width the button component does not use.
            // That lets the title end just before the buttons.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The title takes navigation position 0, the same slot the logo uses in the logo
                // layout. Its screen reader text runs the title through
                // screenReaderManipulateLeagueName, while the visible text stays unchanged.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight()
                        .padding(vertical = 10.dp)
                        .addFocusSettings(
                            focusProperties = CustomFocusProperties(
                                focusHelper.attachAndGetParentNavigationItem(
                                    ToolbarNavigationItem(layoutPosition = 0)
                                )
                            ),
                            borderProperties = CustomFocusBorderProperties(),
                            screenReaderText = (toolbarFlavor.toolbarDetails as TitleToolbarDetails).title.screenReaderManipulateLeagueName(),
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // One line with visible overflow means a long title is not ellipsized. It
                    // keeps running to the right until the gradient canvas drawn after it covers
                    // it.
                    Text(
                        text = (toolbarFlavor.toolbarDetails as TitleToolbarDetails).title,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .wrapContentSize()
                            .padding(horizontal = 10.dp)
                            .clickable {},
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fonts,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                }

                // The canvas is placed after the text, so it draws on top of the text's right end.
                // It is 80dp wide and pinned to the right edge of the title area.
                Canvas(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd)
                        .width(80.dp)
                ) {
                    // The three colors are spread evenly along the width. Over 80dp the rect goes
                    // from transparent at 0dp to the full background color at 40dp and stays solid
                    // up to 80dp, so the title fades out instead of being cut off.
                    drawRect(brush = brush)
                }
            }

            // The menu and login buttons take the rest of the row and share the same focus helper,
            // so they get the navigation positions after the title.
            ToolBarButtonComponent(
                focusHelper,
                toolbarFlavor.actionUseCase,
                toolbarFlavor.toolbarDetails.isUserLoggedIn
            )
        }

        // The tab row sits under the title row inside the taller column and sends its clicks
        // through the same action use case.
        ToolbarTabScreen(focusHelper, toolbarTabs, toolbarFlavor.actionUseCase) //tabs
    }
}

/**
 * Main page toolbar with a logo on the left and the menu and login buttons on the right.
 */
@Composable
fun ToolbarMainPageLogoScreen(
    focusHelper: ToolbarFocusHelper,
    toolbarFlavor: MainPageToolbarItem<*>
) {
    Row(
        modifier = Modifier
            .height(dimensionResource(R.dimen.toolbar_height))
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.toolbar_padding_horizontal)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //Magenta Logo
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 10.dp)
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        focusHelper.attachAndGetParentNavigationItem(
                            ToolbarNavigationItem(layoutPosition = 0)
                        )
                    ),
                    borderProperties = CustomFocusBorderProperties(),
                    screenReaderText = stringResource(id = R.string.screen_reader_toolbar_logo_magenta),
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A click on the logo sends ToolbarLogoClicked. The outer box supplies the focus
            // border and the screen reader text, and the image keeps its own content description.
            Image(
                painter = painterResource(id = R.drawable.ic_toolbar_logo_magenta),
                contentDescription = stringResource(id = R.string.image_description_toolbar_logo),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 10.dp)
                    .clickable { toolbarFlavor.actionUseCase.invoke(ToolbarLogoClicked()) },
            )
        }

        // The weighted spacer takes all the free width, which pushes the button component to the
        // right edge.
        Spacer(Modifier.weight(1f))

        ToolBarButtonComponent(
            focusHelper,
            toolbarFlavor.actionUseCase,
            toolbarFlavor.toolbarDetails.isUserLoggedIn
        )
    }
    // The effect is keyed on the toolbar item. It starts toolbar keyboard navigation when this
    // layout enters composition and again whenever a different item instance arrives. None of the
    // other three layouts in this file make this call.
    LaunchedEffect(toolbarFlavor) {
        focusHelper.startToolbarKeyboardNavigation()
    }
}

/**
 * Sub page toolbar with an optional back or close button on the left and a centered title.
 */
@Composable
@Suppress("LongMethod")
fun ToolbarSubPageScreen(
    focusHelper: ToolbarFocusHelper,
    toolbarFlavor: SubPageToolbarItem<*>
) {
    // Both the title and the button type are flows, so a change to either one recomposes the
    // toolbar without a new toolbar item.
    val title = toolbarFlavor.toolbarDetails.title.collectAsState().value
    val buttonType = toolbarFlavor.toolbarDetails.buttonType.collectAsState().value
    // SHOW_NO_BUTTON maps to null, so no painter is created and the button box below is skipped.
    val buttonPainter = getIconResourceId(buttonType.type)?.let { painterResource(id = it) }
    // The icon size is looked up once per composition from the same type as the painter.
    val buttonSize = getIconSize(buttonType.type)
    // The label gets the button element type added for screen readers. With no button it falls
    // back to an empty string, which this layout never uses because the button box is not drawn.
    val buttonScreenReader = getScreenReaderResourceId(buttonType.type)?.let {
        stringResource(id = it).addScreenReaderInteractionElementType(
            LocalContext.current,
            ScreenReaderInteractionElementType.Button
        )
    } ?: ""

    // Title and button are both placed by alignment inside this box, so the title stays centered
    // on the full width whether the button is there or not.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.toolbar_height))
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Button
        buttonPainter?.let {
            // This box exists only when there is an icon. With SHOW_NO_BUTTON, navigation position
            // 0 is never registered, and the title at position 1 is the only focusable element.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart)
                    .padding(vertical = 10.dp)
                    .addFocusSettings(
                        focusProperties = CustomFocusProperties(
                            focusHelper.attachAndGetParentNavigationItem(
                                ToolbarNavigationItem(layoutPosition = 0)
                            )
                        ),
                        borderProperties = CustomFocusBorderProperties(),
                        screenReaderText = buttonScreenReader,
                    )
                    .clickable {
                        // A custom callback from the details overrides the default action. With no
                        // callback, the button type decides which action is sent.
                        val onCustomActionClick = buttonType.onCustomActionClick
                        if (onCustomActionClick != null) {
                            onCustomActionClick.invoke()
                        } else {
                            // Any type other than SHOW_BACK_BUTTON sends the close action. For
                            // example, SHOW_CLOSE_BUTTON with no custom callback sends
                            // ToolbarCloseClicked, which is passed whether the keyboard is active
                            // at click time.
                            toolbarFlavor.actionUseCase.invoke(
                                if (buttonType.type == ToolbarSubPageButtonsType.SHOW_BACK_BUTTON) {
                                    ToolbarBackClicked()
                                } else {
                                    ToolbarCloseClicked(focusHelper.isKeyboardActive())
                                }
                            )
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Both the back arrow and the close icon are rotated by 90 degrees. The content
                // description is null because the surrounding box already gives the screen reader
                // its label.
                Image(
                    painter = buttonPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(buttonSize)
                        .rotate(90f)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Title
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .padding(vertical = 10.dp)
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        focusHelper.attachAndGetParentNavigationItem(
                            ToolbarNavigationItem(layoutPosition = 1)
                        )
                    ),
                    borderProperties = CustomFocusBorderProperties(),
                    screenReaderText = title,
                )
                .clickable {},
        ) {
            // The title is centered and kept to one line with visible overflow. Its box is
            // registered at navigation position 1 with the title as its screen reader text.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize()
                    .padding(horizontal = 10.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                maxLines = 1
            )
        }
    }
}

/**
 * Favorite page toolbar. Unlike the sub page layout, it always composes the button box and adds a
 * finish text button at navigation position 2 on the right.
 */
@Composable
fun ToolbarFavoritePageScreen(
    focusHelper: ToolbarFocusHelper,
    toolbarFlavor: SubPageToolbarItem<*>,
) {
    // The title and button type are collected as state, the same way as in the sub page layout, so
    // changes to them recompose the toolbar.
    val title = toolbarFlavor.toolbarDetails.title.collectAsState().value
    val buttonType = toolbarFlavor.toolbarDetails.buttonType.collectAsState().value
    // A null painter here only hides the image further down. The button box is still drawn and
    // focusable even with SHOW_NO_BUTTON.
    val buttonPainter = getIconResourceId(buttonType.type)?.let { painterResource(id = it) }
    val buttonSize = getIconSize(buttonType.type)
    // The button label is built the same way as in the sub page layout. With SHOW_NO_BUTTON the
    // always present button box gets an empty screen reader text.
    val buttonScreenReader = getScreenReaderResourceId(buttonType.type)?.let {
        stringResource(id = it).addScreenReaderInteractionElementType(
            LocalContext.current,
            ScreenReaderInteractionElementType.Button
        )
    } ?: ""

    // Children are placed by alignment: the button at the top left by default, the title in the
    // center and the finish button at the right end.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.toolbar_height))
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Button
        Box(
            modifier = Modifier
                .width(50.dp)
                .fillMaxHeight()
                .padding(vertical = 10.dp)
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        focusHelper.attachAndGetParentNavigationItem(
                            ToolbarNavigationItem(layoutPosition = 0)
                        )
                    ),
                    borderProperties = CustomFocusBorderProperties(),
                    screenReaderText = buttonScreenReader,
                )
                .clickable {
                    // A custom callback wins over the built-in actions, the same way as in the sub
                    // page layout.
                    val onCustomActionClick = buttonType.onCustomActionClick
                    if (onCustomActionClick != null) {
                        onCustomActionClick.invoke()
                    } else {
                        // With no custom callback, only SHOW_BACK_BUTTON sends the back action.
                        // Every other type sends ToolbarCloseClicked with the current keyboard
                        // state, including SHOW_NO_BUTTON, since this box stays clickable.
                        toolbarFlavor.actionUseCase.invoke(
                            if (buttonType.type == ToolbarSubPageButtonsType.SHOW_BACK_BUTTON) {
                                ToolbarBackClicked()
                            } else {
                                ToolbarCloseClicked(focusHelper.isKeyboardActive())
                            }
                        )
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The image is drawn only when a painter exists, rotated 90 degrees like the sub page
            // icon. The finish button below calls the details' onFavoriteFinishedClick through a
            // safe cast, so a different details type or a null callback makes that click do
            // nothing.
            buttonPainter?.let {
                Image(
                    painter = buttonPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(buttonSize)
                        .rotate(90f)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Title
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize()
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        focusHelper.attachAndGetParentNavigationItem(
                            ToolbarNavigationItem(layoutPosition = 1)
                        )
                    ),
                    borderProperties = CustomFocusBorderProperties(),
                    screenReaderText = title,
                )
                .clickable {},
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            maxLines = 1
        )

        // Finish button
        Text(
            text = stringResource(id = R.string.favorite_toolbar_button_finish),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .wrapContentSize()
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        focusHelper.attachAndGetParentNavigationItem(
                            ToolbarNavigationItem(layoutPosition = 2)
                        )
                    ),
                    borderProperties = CustomFocusBorderProperties(),
                    screenReaderText = stringResource(id = R.string.button_finish).addScreenReaderInteractionElementType(
                        LocalContext.current,
                        ScreenReaderInteractionElementType.Button
                    ),
                )
                .clickable {
                    (toolbarFlavor.toolbarDetails as? FavoritePageToolbarDetails)?.onFavoriteFinishedClick?.invoke()
                },
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            maxLines = 1
        )
    }
}

/**
 * Right side buttons for main page toolbars: an optional login button followed by a menu button
 * whose icon reflects the login state.
 */
@Composable
fun ToolBarButtonComponent(
    focusHelper: ToolbarFocusHelper,
    actionUseCase: IPerformActionUseCase,
    isUserLoggedIn: MutableStateFlow<Boolean>
) {
    // Collecting the login flow recomposes this component when the user logs in or out, which
    // switches both the icon and whether the login button is there.
    isUserLoggedIn.collectAsState().value.let { loggedIn ->
        val menuButtonPainter = if (loggedIn) {
            // Logged in users see a profile icon. Logged out users see a drawer icon below. Either
            // way, the click sends the same menu action.
            painterResource(id = R.drawable.ic_menu_profile)
        } else {
            painterResource(id = R.drawable.ic_menu_drawer)
        }
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.toolbar_height))
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The login button and a 5dp gap are composed only while logged out. The login button
            // registers at navigation position 1, between the title or logo at 0 and the menu at
            // 2.
            if (!loggedIn) {
                LoginButtonComponent(focusHelper, actionUseCase)
                Spacer(modifier = Modifier.width(5.dp))
            } else {
                // While logged in, the login focus item is detached so keyboard navigation does
                // not target a button that is no longer composed. This runs during composition, on
                // every recomposition while logged in.
                focusHelper.detachLoginFocusItem()
            }

            // The menu box registers with type TOOLBAR_MENU at position 2, so its place in
            // navigation is the same whether or not the login button is there.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(50.dp)
                    .padding(vertical = 10.dp)
                    .addFocusSettings(
                        focusProperties = CustomFocusProperties(
                            focusHelper.attachAndGetParentNavigationItem(
                                ToolbarNavigationItem(ToolbarNavigationType.TOOLBAR_MENU, layoutPosition = 2)
                            )
                        ),
                        borderProperties = CustomFocusBorderProperties(),
                        screenReaderText = stringResource(id = R.string.button_menu).addScreenReaderInteractionElementType(
                            LocalContext.current,
                            ScreenReaderInteractionElementType.Button
                        ),
                    )
                    .clickable {
                        // The menu click is the same for both icons. Which screen opens is left to
                        // the action handler.
                        actionUseCase.invoke(ToolbarMenuIconClicked())
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The test tag encodes the login state, for example
                // "ToolBarButtonComponent_Profile" when logged in and
                // "ToolBarButtonComponent_Menu" when logged out.
                Icon(
                    painter = menuButtonPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.Center)
                        .testTag("ToolBarButtonComponent_" + (if (loggedIn) "Profile" else "Menu")),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * This mapping and the two after it are exhaustive when expressions over the enum, so adding a
 * button type makes all three fail to compile until each one handles it.
 */
private fun getIconResourceId(buttonType: ToolbarSubPageButtonsType): Int? {
    return when (buttonType) {
        ToolbarSubPageButtonsType.SHOW_NO_BUTTON -> null
        ToolbarSubPageButtonsType.SHOW_BACK_BUTTON -> R.drawable.ic_arrow_type_1
        ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON -> R.drawable.ic_close_1
    }
}

private fun getIconSize(buttonType: ToolbarSubPageButtonsType): Dp {
    return when (buttonType) {
        // The zero size for SHOW_NO_BUTTON is never drawn, because both layouts skip the image
        // when there is no painter.
        ToolbarSubPageButtonsType.SHOW_NO_BUTTON -> 0.dp
        ToolbarSubPageButtonsType.SHOW_BACK_BUTTON -> 25.dp
        ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON -> 25.dp
    }
}

/**
 * Returning null for SHOW_NO_BUTTON makes the caller fall back to an empty screen reader label.
 */
private fun getScreenReaderResourceId(buttonType: ToolbarSubPageButtonsType): Int? {
    return when (buttonType) {
        ToolbarSubPageButtonsType.SHOW_NO_BUTTON -> null
        ToolbarSubPageButtonsType.SHOW_BACK_BUTTON -> R.string.button_back
        ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON -> R.string.button_close
    }
}

/**
 * Login button for logged out users on main page toolbars. A click sends ToolbarLoginClicked.
 */
@Composable
fun LoginButtonComponent(focusHelper: ToolbarFocusHelper, actionUseCase: IPerformActionUseCase) {
    // The same shape is used for the background and the focus border, so the focus highlight
    // follows the rounded corners. By default the border is 1dp wide in a gray color.
    val shape = RoundedCornerShape(4.dp)
    // The box registers with type TOOLBAR_LOGIN at position 1. ToolBarButtonComponent detaches
    // this item again once the user is logged in.
    Box(
        modifier = Modifier
            .background(colorResource(R.color.dark_blue_13), shape)
            .addFocusSettings(
                focusProperties = CustomFocusProperties(
                    focusHelper.attachAndGetParentNavigationItem(
                        ToolbarNavigationItem(ToolbarNavigationType.TOOLBAR_LOGIN, layoutPosition = 1)
                    )
                ),
                borderProperties = CustomFocusBorderProperties(
                    borderShape = shape,
                    defaultBorderWidth = 1.dp,
                    defaultBorderColor = colorResource(R.color.gray_5)
                ),
                screenReaderText = stringResource(R.string.button_login).addScreenReaderInteractionElementType(
                    LocalContext.current,
                    ScreenReaderInteractionElementType.Button
                ),
            )
            .clickable { actionUseCase.invoke(ToolbarLoginClicked()) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The same button_login string is the visible text and, with the button element type
        // added, the screen reader label on the outer box.
        val loginText = stringResource(R.string.button_login)
        Text(
            text = loginText,
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize()
                .padding(
                    vertical = 10.dp,
                    horizontal = dimensionResource(id = R.dimen.button_padding_horizontal)
                ),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center
        )
    }
}
