/*
 * Renders the side menu's login entry and opens the login dialog when it is clicked. The row's
 * focus item comes from the view model's menuFocusHelper. Its key actions use DEFAULT_PREV, while
 * MenuItemsContent gives DEFAULT_NEXT to the last sub item. MenuScreenLoginDialogContent builds
 * the holder and calls its extension invoke with the caller's LazyItemScope.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.accessibility.PageNavigationKeyType
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel

class MenuLoginItem(
    private val vm: MainActivityViewModel,
    private val context: Context,
    private val focusManager: FocusManager,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val item = CommonNavigationItem(false, false, 0)
        // The navigation item is attached to the menu focus helper, and whatever that call returns
        // becomes the component's focus item.
        MenuItemLoginComponent(
            focusItem = vm.menuFocusHelper.attachAndGetParentNavigationItem(item),
            loginState = vm.loginState,
            keyActions =
                vm.menuFocusHelper.getPageKeyActions(
                    context = context,
                    focusManager = focusManager,
                    pageNavigationKeyType = PageNavigationKeyType.DEFAULT_PREV,
                ),
            onMenuItemClicked = remember(context) { { showLoginDialog(context) } },
        )
    }

    companion object {
        /**
         * Resolves the main activity from the context and asks its loginViewModel to show the
         * dialog; the call site keys remember on context, so the click lambda is rebuilt only when
         * the context changes.
         */
        fun showLoginDialog(context: Context) {
            context.getMainActivity().apply {
                loginViewModel.showLoginDialog(context)
            }
        }
    }
}

/**
 * The login header above the side menu rows.
 */
@Composable
fun LazyItemScope.MenuScreenLoginDialogContent(
    vm: MainActivityViewModel,
    context: Context,
    focusManager: FocusManager
) {
    with(MenuLoginItem(vm, context, focusManager)) {
        this@MenuScreenLoginDialogContent.invoke()
    }
}
