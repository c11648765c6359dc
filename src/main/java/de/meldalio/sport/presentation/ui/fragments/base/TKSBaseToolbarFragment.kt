/*
 * Base fragment for screens with a Compose toolbar. During view creation it writes the current
 * login state into the subclass's toolbar item, gives that item to the view model and renders
 * ToolbarScreen into the subclass's ComposeView. Once the view exists, it collects shared actions
 * for the view's lifetime. Keyboard-navigation actions go to the view model's focus helper, and
 * toolbar clicks go to the hosting main activity: drawer, login dialog, home or close. Subclasses
 * supply both the toolbar item and the ComposeView.
 */
package de.meldalio.sport.presentation.ui.fragments.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.LogoToolbarDetails
import de.meldalio.sport.data.entities.MainPageDetails
import de.meldalio.sport.data.entities.TitleToolbarDetails
import de.meldalio.sport.domain.action.IKeyboardAction
import de.meldalio.sport.domain.action.IToolbarAction
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.action.ToolbarCloseClicked
import de.meldalio.sport.domain.action.ToolbarLoginClicked
import de.meldalio.sport.domain.action.ToolbarLogoClicked
import de.meldalio.sport.domain.action.ToolbarMenuIconClicked
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.onKeyDownPressed
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removePreEventPageFragment
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.requestFocusOfActivePage
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.toggleDrawer
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreen
import de.meldalio.sport.presentation.ui.fragments.SubMenuFragment
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import kotlinx.coroutines.launch

abstract class TKSBaseToolbarFragment<VM : TKSBaseToolbarViewModel, VB : ViewBinding> :
    TKSBaseFragment<VM, VB>() {
    /**
     * Lazy, so createToolbarFlavor runs once, on first use in onCreateView. The same instance goes
     * to the view model and is changed by onUserLoginStateChanged, which lets later login changes
     * reach the rendered toolbar.
     */
    private val toolbarFlavor by lazy {
        createToolbarFlavor()
    }

    /**
     * A null result is allowed; the login update then does nothing, and the view model receives
     * null.
     */
    abstract fun createToolbarFlavor(): IToolbarItem<*>?

    private val toolbarBinding
        get() = toolbarViewBinding

    /**
     * Must be usable as soon as super.onCreateView returns, because setContent is called on it
     * right afterwards.
     */
    abstract val toolbarViewBinding: ComposeView

    @SuppressLint("CoroutineCreationDuringComposition")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs before the item is handed to the view model, so the toolbar's first composition
        // already shows the current login state.
        onUserLoginStateChanged(AuthApiSettings.isUserLoggedIn())

        viewModel.toolbarFlavor.value = toolbarFlavor

        toolbarBinding.setContent {
            ToolbarScreen(vm = viewModel)
        }
        return view
    }

    /**
     * This function should be overridden to observe changes to the userLogin to ensure
     * the correspondant screen could be updated accordingly.
     */
    override fun onUserLoginStateChanged(isLoggedIn: Boolean) {
        // Only these three detail types carry a login flag; any other type, or a null item, is
        // left as is.
        when (val toolbarDetails = toolbarFlavor?.toolbarDetails) {
            is LogoToolbarDetails -> {
                toolbarDetails.isUserLoggedIn.value = isLoggedIn
            }

            is TitleToolbarDetails -> {
                toolbarDetails.isUserLoggedIn.value = isLoggedIn
            }

            is MainPageDetails -> {
                toolbarDetails.isUserLoggedIn.value = isLoggedIn
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view lifecycle reaches CREATED and is cancelled when the
            // view is destroyed. It restarts if the view is created again, so actions are not
            // handled while no view exists.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    collectAction()
                }
            }
        }
    }

    private suspend fun collectAction() {
        actionFlow.actionPerformed.collect { action ->
            when (action) {
                is IKeyboardAction -> {
                    // Every other keyboard action is ignored by this fragment.
                    if (action is KeyboardNavigateToToolbar) {
                        viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
                    }
                }

                is IToolbarAction -> {
                    when (action) {
                        is ToolbarLoginClicked -> {
                            // Context is null while the fragment is detached, and getMainActivity
                            // may also give null; in either case the click is dropped.
                            context?.let { ctx ->
                                ctx.getMainActivity()?.let {mainActivity ->
                                    mainActivity.loginViewModel.showLoginDialog(mainActivity)
                                }
                            }
                        }

                        is ToolbarMenuIconClicked -> {
                            context?.let { ctx -> ctx.getMainActivity()?.toggleDrawer() }
                        }

                        is ToolbarLogoClicked -> {
                            context?.let { ctx ->
                                ctx.getMainActivity()?.let { mainActivity ->
                                    mainActivity.removePreEventPageFragment()
                                    // The pre-event page is removed first, so opening home does
                                    // not leave it on screen.
                                    mainActivity.openHome()
                                }
                            }
                        }

                        is ToolbarCloseClicked -> {
                            context?.let { ctx ->
                                ctx.getMainActivity()?.let { mainActivity ->
                                    mainActivity.onKeyDownPressed()
                                    // Focus is moved back to the active page only when close was
                                    // triggered by keyboard navigation. The sub-menu is skipped
                                    // only when this fragment is itself a SubMenuFragment.
                                    if (action.fromKeyboardNavigation) {
                                        mainActivity.requestFocusOfActivePage(
                                            true,
                                            ignoreSubMenu = this is SubMenuFragment
                                        )
                                    }
                                }
                            }
                        }

                        else -> {}

                    }
                }
            }
        }
    }
}
