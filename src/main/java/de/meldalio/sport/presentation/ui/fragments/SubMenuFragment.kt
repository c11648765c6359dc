/*
 * Shows a sub menu as a Compose screen under a sub-page toolbar with a close button, and reacts to
 * actions from the shared action flow. The toolbar title comes from the fragment arguments, and
 * SubMenuScreen renders the content from the view model. A collector started in onViewCreated
 * turns clicks on some menu keys into ACTION_VIEW intents or the main activity's preference
 * center. Keyboard navigation actions hand focus to the content's focus helper or to the toolbar's
 * focus helper.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackSubMenu
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarDetails
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.ToolbarSubPageButtons
import de.meldalio.sport.data.entities.ToolbarSubPageButtonsType
import de.meldalio.sport.databinding.FragmentSubMenuBinding
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.ui.compose.menu.SubMenuScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.SubMenuViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import androidx.compose.ui.platform.ComposeView

class SubMenuFragment : TKSBaseToolbarFragment<SubMenuViewModel, FragmentSubMenuBinding>() {
    override fun createToolbarFlavor(): IToolbarItem<*> {
        // A missing arguments bundle or a missing key both give an empty title, never null.
        val title = arguments?.getString("extra_toolbar_title", "") ?: ""

        return SubPageToolbarItem(
            actionUseCase,
            SubPageToolbarDetails(
                MutableStateFlow(title),
                MutableStateFlow(ToolbarSubPageButtons(ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON)),
            ),
        )
    }

    /**
     * The base toolbar fragment draws the toolbar built by createToolbarFlavor into this
     * ComposeView from the layout.
     */
    override val toolbarViewBinding: ComposeView get() = binding.toolbarContainer

    override fun viewModelClass() = SubMenuViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs once per attach, so recreating only the view does not track the sub menu again.
        TealiumTracker.instance.track(TrackSubMenu())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call runs first, and binding is read only after it returns.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.apply {
            composeView.setContent {
                SubMenuScreen(vm = viewModel)
            }
        }
        return binding.root
    }

    override fun onResume() {
        // Resetting activeItem to null on every resume means no entry stays marked active when the
        // user comes back, for example from a page opened by an intent.
        viewModel.activeItem.update { null }
        super.onResume()
    }

    @SuppressLint("CommitTransaction")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection continues while the view is stopped and is cancelled only
            // when the view lifecycle is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    collectActions()
                }
            }
        }
        onFadeIn()
    }

    override fun getFragmentViewBinding(): FragmentSubMenuBinding {
        return FragmentSubMenuBinding.inflate(layoutInflater)
    }

    private suspend fun collectActions() {
        actionFlow.actionPerformed.collect { action ->
            when (action) {
                is SubMenuItemClicked ->
                    when (action.key) {
                        // These three keys open their URL in an ACTION_VIEW intent, and a click
                        // with a null url is dropped.
                        MenuDataKeys.IMPRINT, MenuDataKeys.CONTACT, MenuDataKeys.ACCESSIBILITY_INFO -> {
                            if (action.url != null) {
                                // Nothing happens when the fragment has no context or
                                // getMainActivity yields null.
                                context?.getMainActivity()?.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(action.url)),
                                )
                            }
                        }

                        // The policy entry ignores any url and opens the preference center through
                        // the main activity's view model.
                        MenuDataKeys.POLICY -> {
                            context?.getMainActivity()?.let { mainActivity ->
                                mainActivity.oneTrustViewModel.showOneTrustPreferenceCenter(mainActivity)
                            }
                        }

                        else -> Unit
                    }

                is KeyboardNavigateToPageContent -> {
                    // false means focus goes to the page content, not the toolbar.
                    requestFocusFromKeyboardNavigation(false)
                }

                else -> Unit
            }
        }
    }

    /**
     * Both branches delegate to helpers owned by the view model.
     */
    override fun requestFocusFromKeyboardNavigation(fromToolbar: Boolean) {
        if (fromToolbar) {
            viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
        } else {
            viewModel.focusHelper.startKeyboardNavigation()
        }
    }
}
