/*
 * Shows a Compose package-selection screen with a main-page toolbar, both placed in a shared
 * layout binding. On attach, the fragment's arguments set the tracking content id, send a
 * menu-view tracking event and start loading competitions for a path. Once the view exists, UI
 * actions from the action flow are collected, and package-selection clicks are forwarded to the
 * host activity's action use case. Each time the fragment is shown again, it re-sends tracking at
 * the tab layer and scrolls to the top.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.LogoToolbarDetails
import de.meldalio.sport.data.entities.MainPageToolbarItem
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.mainActivity
import de.meldalio.sport.presentation.ui.compose.PackageSelectionScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.PackageSelectionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PackageSelectionFragment :
    TKSBaseToolbarFragment<PackageSelectionViewModel, FragmentCommonLayoutBinding>() {

    /**
     * The logo toolbar details get a flow that starts as false.
     */
    override fun createToolbarFlavor(): IToolbarItem<*> =
        MainPageToolbarItem(actionUseCase, LogoToolbarDetails(MutableStateFlow(false)))

    override val toolbarViewBinding: ComposeView get() = binding.toolbarContainer
    override fun viewModelClass(): Class<PackageSelectionViewModel> =
        PackageSelectionViewModel::class.java
    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding =
        FragmentCommonLayoutBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If arguments are null, no tracking happens and loadCompetitions is never called.
        arguments?.let {
            it.getString("extra_pixel_category")?.let { category ->
                viewModel.tracking.contentId = category.ifBlank { "wettbewerbe" }
                TealiumTracker.getInstance().track(
                    TrackingViewItem(
                        viewModel.tracking,
                        ITealiumConst.TrackingLayer.MENU_VIEW_LAYER
                    )
                )
            }

            // The target has a trailing "/page" removed, so "/1/page" loads "/1". A target without
            // that suffix is passed through unchanged, and a missing target defaults to "/1".
            if (it.getString("extra_target") != null) {
                viewModel.loadCompetitions(it.getString("extra_target")!!.removeSuffix("/page"))
            } else {
                viewModel.loadCompetitions("/1")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding.content.setContent {
            PackageSelectionScreen(viewModel)
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            TealiumTracker.getInstance().track(
                TrackingViewItem(viewModel.tracking, ITealiumConst.TrackingLayer.TAB_VIEW_LAYER)
            )
            viewModel.scrollToTop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stays active while the view lifecycle is at least CREATED, so actions are
            // still handled while stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                actionFlow.actionPerformed.collect {
                    when (it) {
                        is PackageSelectionClick -> context?.mainActivity?.actionUseCase?.invoke(it)
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    override fun requestFocusFromKeyboardNavigation(fromKeyBoard: Boolean) {
        // True starts keyboard navigation in the toolbar; false starts it in the screen content.
        if (fromKeyBoard) {
            viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
        } else {
            viewModel.focusHelper.startKeyboardNavigation()
        }
    }

}
