/*
 * Hosts a Compose page screen inside a view-binding layout and keeps its content loaded from the
 * fragment arguments. A load starts on attach, whenever the fragment becomes visible, on each
 * RefreshPage action from the shared action flow, and on personalization changes for the "/page/1"
 * target. The fragment registers as a personalization observer on attach and detaches on destroy.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.getContext
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.domain.action.RefreshPage
import de.meldalio.sport.presentation.ui.compose.page.PageScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.observers.IPersonalizationObserver
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import kotlinx.coroutines.launch

class PageFragment : TKSBaseFragment<PageViewModel, FragmentCommonLayoutBinding>(),
    IPersonalizationObserver {

    override fun viewModelClass(): Class<PageViewModel> = PageViewModel::class.java

    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding =
        FragmentCommonLayoutBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Installs the Compose page screen into the binding's content view, using the same view
        // model that loadPage fills.
        binding.content.setContent {
            PageScreen(vm = viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is scoped to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.CREATED) {
                launch { collectUserActions() }
                launch { collectUserActions() }
            }
        }
    }

    /**
     * Ignores fromKeyboard and always starts keyboard navigation in the content.
     */
    override fun requestFocusFromKeyboardNavigation(fromKeyboard: Boolean) {
        viewModel.focusHelper.startKeyboardNavigation()
    }

    private fun loadPage() {
        // Without arguments nothing is loaded; missing keys fall back to an empty target type
        // string, the target "/page/1" and an empty title.
        arguments?.let { bundle ->
            viewModel.loadPage(
                TargetType.getTargetTypeFromString(bundle.getString("extra_target_type", "")),
                bundle.getString("extra_target", "/page/1"),
                bundle.getString("extra_title", "")
            )
        }
    }

    private suspend fun collectUserActions() {
        actionFlow.actionPerformed.collect {
            // Only RefreshPage reloads; all other actions are ignored.
            if (it is RefreshPage) {
                onRefresh()
            }
        }
    }

    override fun onRefresh() {
        loadPage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers for personalization changes and starts the first load on attach, before any
        // view exists.
        context.getMainActivity().observerHelper.attachObserver(this)
        onRefresh()
    }

    override fun onDestroy() {
        binding.getContext().getMainActivity().observerHelper.detachObserver(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // On becoming visible, tracks a tab view, scrolls to the top and reloads; on hiding,
        // cancels the teaser grid refresh.
        if (!hidden) {
            TealiumTracker.instance.track(
                TrackingViewItem(viewModel.tracking, ITealiumConst.TrackingLayer.TAB_VIEW_LAYER)
            )
            viewModel.scrollToTop()
            onRefresh()
        } else {
            viewModel.cancelTeaserGridRefresh()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPersonalizationChanged() {
        arguments?.let { bundle ->
            bundle.getString("extra_target", "/page/1")?.takeIf { it == "/page/1" }?.let {
                onRefresh()
            }
        }
    }
}
