/*
 * Shows a Compose program screen beneath a logo toolbar that the base toolbar fragment places in
 * the binding's toolbar container. On attach it may track a menu view, then loads program data for
 * the argument target, falling back to "/page/28". Each time it becomes visible it tracks a tab
 * view and refreshes with a true flag. Keyboard focus requests go to the toolbar or to the
 * content, depending on where they come from.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.LogoToolbarDetails
import de.meldalio.sport.data.entities.MainPageToolbarItem
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.presentation.ui.compose.program.ProgramScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ProgramFragment : TKSBaseToolbarFragment<ProgramViewModel, FragmentCommonLayoutBinding>() {

    override fun viewModelClass(): Class<ProgramViewModel> = ProgramViewModel::class.java

    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding =
        FragmentCommonLayoutBinding.inflate(layoutInflater)

    override val toolbarViewBinding: ComposeView
        get() = binding.toolbarContainer

    /**
     * Builds a main-page toolbar wired to the shared action use case, with logo details whose flow
     * starts at false; each call creates a new flow.
     */
    override fun createToolbarFlavor(): IToolbarItem<*> {
        return MainPageToolbarItem(
            actionUseCase,
            LogoToolbarDetails(MutableStateFlow(false))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding.content.setContent {
            ProgramScreen(vm = viewModel)
        }
        return binding.root
    }

    override fun requestFocusFromKeyboardNavigation(fromKeyboard: Boolean) {
        // Focus requests that come from the keyboard go to the toolbar; any other request goes to
        // the content.
        if (fromKeyboard) {
            viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
        } else {
            viewModel.focusHelper.startKeyboardNavigation()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, neither tracking nor loading happens.
        arguments?.let { bundle ->
            bundle.getString("extra_pixel_category")?.let {
                // A blank category such as "" becomes "program"; the menu view is tracked only
                // when the key is present.
                viewModel.tracking.contentId = it.ifBlank { "program" }
                TealiumTracker.instance.track(
                    TrackingViewItem(viewModel.tracking, ITealiumConst.TrackingLayer.MENU_VIEW_LAYER)
                )
            }
            // Runs whether or not the tracking branch ran, with the target falling back to
            // "/page/28".
            viewModel.loadProgramData(bundle.getString("extra_target") ?: "/page/28")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            TealiumTracker.instance.track(
                TrackingViewItem(viewModel.tracking, ITealiumConst.TrackingLayer.TAB_VIEW_LAYER)
            )
            // Passes true, whereas onRefresh below uses the view model's default argument.
            viewModel.onRefresh(true)
        }
    }

    override fun onRefresh() {
        viewModel.onRefresh()
    }
}
