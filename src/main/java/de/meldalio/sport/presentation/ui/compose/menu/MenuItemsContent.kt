/*
 * Renders one side-menu row in a lazy list. It reads the item at the given index from a State-held
 * list and chooses a row component by the item's runtime type. Main and switch rows pass clicks or
 * toggles to the view model's actionUseCase through the companion helpers. Sub rows dispatch their
 * clicked action directly. Each row shares the view model's menuFocusHelper and is given a
 * position one higher than its list index.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.data.entities.SideBaseMenuItem
import de.meldalio.sport.data.entities.SideSubMenuItem
import de.meldalio.sport.data.entities.SideSwitchMenuItem
import de.meldalio.sport.domain.action.MenuItemSwitchToggled
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.ui.accessibility.PageNavigationKeyType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel

class MenuItemsContent(
    private val vm: MainActivityViewModel,
    private val context: Context,
    private val focusManager: FocusManager,
    private val menuItems: State<List<IMenuItem<*>>>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reading value here makes the row follow the newest list; index must lie inside that list
        // or the lookup throws.
        val menuItem = menuItems.value[index]
        // Used as a statement without else, so an item of any other type renders nothing.
        when (menuItem) {
            is SideBaseMenuItem -> {
                // Keying remember on vm and menuItem keeps the same click lambda across
                // recompositions until either of them changes.
                MenuItemMainComponent(
                    item = menuItem,
                    focusHelper = vm.menuFocusHelper,
                    index = index + 1,
                    loginState = vm.loginState,
                    onClick = remember(vm, menuItem) {
                        { invokeMenuItemAction(vm, menuItem) } }
                )
            }

            is SideSwitchMenuItem -> {
                MenuItemSwitchComponent(
                    item = menuItem,
                    focusHelper = vm.menuFocusHelper,
                    index = index + 1,
                    onSwitchToggled = remember(menuItem, vm) {
                        { checked: Boolean -> toggleMenuItemSwitch(menuItem, vm, checked) }
                    }
                )
            }

            is SideSubMenuItem -> {
                // Only the last sub item (before the login entry when logged out) gets the page key actions
                val isLastItem = index == menuItems.value.size - (if (AuthApiSettings.isUserLoggedIn()) 1 else 2)
                // With five items, isLastItem is true at index 4 when logged in and at index 3
                // when logged out, so only that row gets DEFAULT_NEXT page key actions.
                MenuItemSubComponent(
                    item = menuItem,
                    focusHelper = vm.menuFocusHelper,
                    index = index + 1,
                    keyActions =
                        if (isLastItem) {
                            vm.menuFocusHelper.getPageKeyActions(
                                context = context,
                                focusManager = focusManager,
                                pageNavigationKeyType = PageNavigationKeyType.DEFAULT_NEXT,
                            )
                        } else {
                            // Every other sub row gets no page key actions.
                            emptyList()
                        },
                    loginState = vm.loginState,
                    onMenuItemClick = remember(vm) { { action: SubMenuItemClicked -> vm.actionUseCase(action) } }
                )
            }
        }
    }

    companion object {
        fun invokeMenuItemAction(
            model: MainActivityViewModel,
            item: IMenuItem<*>,
        ) {
            // Precondition: item must be a SideBaseMenuItem, or the cast throws
            // ClassCastException; after the cast, item.action is read with no further check.
            item as SideBaseMenuItem
            model.actionUseCase(item.action)
        }

        fun toggleMenuItemSwitch(item: IMenuItem<*>, vm: MainActivityViewModel, checked: Boolean) {
            // Uses the same cast precondition, with SideSwitchMenuItem. If the action is not a
            // MenuItemSwitchToggled, the toggle is dropped. Otherwise the new checked value is
            // written into that same action object before it is dispatched.
            item as SideSwitchMenuItem
            (item.action as? MenuItemSwitchToggled)?.apply {
                this.isChecked = checked
                vm.actionUseCase(this)
            }
        }
    }
}

/**
 * One side menu row: index is the position in menuItems.
 */
@Composable
fun LazyItemScope.MenuScreenItemContent(
    vm: MainActivityViewModel,
    context: Context,
    focusManager: FocusManager,
    menuItems: List<IMenuItem<*>>,
    index: Int
) {
    // A new holder is built on each composition. rememberUpdatedState gives it a State whose value
    // is the latest menuItems, and the labelled this passes the caller's LazyItemScope as the
    // receiver of the member extension invoke.
    with(MenuItemsContent(vm, context, focusManager, rememberUpdatedState(menuItems))) {
        this@MenuScreenItemContent.invoke(index)
    }
}
