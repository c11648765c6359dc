/*
 * Hosts the favorites page: it renders FavoriteScreen from FavoriteViewModel in Compose and drives
 * a sub-page toolbar whose title and button live in MutableStateFlows inside
 * FavoritePageToolbarDetails. Toolbar buttons send favorite actions through actionUseCase. A
 * collector started in onViewCreated reads them back from actionFlow and switches the toolbar
 * between a competition's name with a back button and the stored page title with a close button.
 * Visibility changes also clear or reload the view model's favorite selection and toggle the main
 * activity's floating menu.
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
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.FavoritePageToolbarDetails
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.ToolbarSubPageButtons
import de.meldalio.sport.data.entities.ToolbarSubPageButtonsType
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.domain.action.FavoriteCompetitionClicked
import de.meldalio.sport.domain.action.FavoriteRequestStateChange
import de.meldalio.sport.domain.action.FavoriteToolbarBackClicked
import de.meldalio.sport.domain.action.FavoriteToolbarCloseClicked
import de.meldalio.sport.domain.action.IFavoriteAction
import de.meldalio.sport.getContext
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openBottomMenuPreActivePage
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.showFavoriteRequestState
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.toggleFloatingMenuVisibility
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoriteFragment : TKSBaseToolbarFragment<FavoriteViewModel, FragmentCommonLayoutBinding>() {
    /**
     * Set once in createToolbarFlavor and read again by resetToolbar, so a reset always restores
     * the title the fragment was opened with rather than a competition name.
     */
    private var toolbarTitle: String = ""

    /**
     * Creates the toolbar item connected to this fragment.
     */
    override fun createToolbarFlavor(): IToolbarItem<*> {
        // A missing argument or a missing bundle both give an empty title.
        toolbarTitle = arguments?.getString("extra_toolbar_title", "") ?: ""
        // The close button only sends FavoriteToolbarCloseClicked, which the collector in
        // onViewCreated handles. The save callback goes directly to onCreateToolbarSaveClicked
        // without passing through the action flow.
        return SubPageToolbarItem(
            actionUseCase,
            FavoritePageToolbarDetails(
                MutableStateFlow(toolbarTitle),
                MutableStateFlow(ToolbarSubPageButtons(ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON) { onCreateToolbarCloseClicked() }),
                { onCreateToolbarSaveClicked() },
            ),
        )
    }

    override val toolbarViewBinding: ComposeView get() {
        return binding.toolbarContainer
    }

    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding {
        return FragmentCommonLayoutBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<FavoriteViewModel> =
        FavoriteViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tracking is sent only when the argument is present. A null value skips it, while a blank
        // value such as "" still tracks, with contentId set to "favoriten".
        val tracked = arguments?.getString("extra_pixel_category")
        if (tracked != null) {
            viewModel.tracking.contentId = tracked.ifBlank { "favoriten" }
            TealiumTracker.getInstance().track(
                TrackingViewItem(
                    viewModel.tracking,
                    ITealiumConst.TrackingLayer.MENU_VIEW_LAYER
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The screen gets the whole view model, so its state comes from FavoriteViewModel and not
        // from this fragment.
        binding.content.setContent {
            FavoriteScreen(viewModel)
        }
        return binding.root
    }

    /**
     * Updates the toolbar item in case visibility has changed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // When hidden, the toolbar and the competition selection are reset and the competition
        // position is cleared. When shown again, the selected favorites are reloaded from local
        // storage.
        if (hidden) {
            resetToolbar()
            viewModel.resetCompetitionPosition()
        } else {
            viewModel.updateSelectedFavoritesFromLocal()
        }
        // The floating bottom menu is hidden only while this fragment is shown.
        binding.getContext().getMainActivity().toggleFloatingMenuVisibility(!hidden)
        super.onHiddenChanged(hidden)
    }

    /**
     * Observes the performed actions to check and act accordingly on user actions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden on the first display too, since onHiddenChanged is not called then.
        binding.getContext().getMainActivity().toggleFloatingMenuVisibility(true)
        // The collection is tied to the view lifecycle and restarts whenever that lifecycle is at
        // least CREATED again, so actions are handled only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                actionFlow.actionPerformed
                    .collect {
                        // Actions from other screens share the same flow and are ignored here.
                        if (it is IFavoriteAction) {
                            when (it) {
                                is FavoriteRequestStateChange -> binding.getContext().getMainActivity().showFavoriteRequestState(
                                    it.state
                                )

                                is FavoriteCompetitionClicked -> updateToolbarFlavor(it.name)
                                is FavoriteToolbarCloseClicked -> {
                                    // The click is tracked before the toolbar is reset and before
                                    // the previously active bottom-menu page is opened.
                                    TealiumTracker.getInstance()
                                        .track(TrackingStaticEvent.CLICK_CLOSE_FAVORITE_PAGE)
                                    resetToolbar()
                                    binding.getContext().getMainActivity().openBottomMenuPreActivePage()
                                }

                                is FavoriteToolbarBackClicked -> resetToolbar()
                                else -> {
                                    // nothing to implement here
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Reached only from the toolbar's save callback. It tracks the click and clears the selected
     * competition before the menu is toggled and home is opened.
     */
    private fun onCreateToolbarSaveClicked() {
        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_SAVE_FAVORITE_PAGE)
        viewModel.resetSelectedCompetition()
        val mainActivity = binding.getContext().getMainActivity()
        // Shown again before leaving for home, so the home page has its menu.
        mainActivity.toggleFloatingMenuVisibility(false)
        mainActivity.openHome()
    }

    /**
     * The back button is set by updateToolbarFlavor. It sends FavoriteToolbarBackClicked, and the
     * collector answers it with resetToolbar.
     */
    private fun onUpdateToolbarBackClicked() =
        actionUseCase.invoke(FavoriteToolbarBackClicked())

    private fun onCreateToolbarCloseClicked() =
        actionUseCase.invoke(FavoriteToolbarCloseClicked())

    /**
     * This is the close callback that resetToolbar installs. It sends the same action as the
     * initial close button, but through the view model's actionUseCase.
     */
    private fun onResetToolbarCloseClicked() =
        viewModel.actionUseCase.invoke(FavoriteToolbarCloseClicked())

    /**
     * Does nothing to the toolbar if the view model's flavor is not an IToolbarItem or has no
     * details. It still clears the selected competition in every case.
     */
    private fun resetToolbar() {
        (viewModel.toolbarFlavor.value as? IToolbarItem<*>)?.toolbarDetails?.let { details ->
            with(details as FavoritePageToolbarDetails) {
                title.update { toolbarTitle }
                buttonType.update {
                    // The button is rebuilt rather than left as it was, because
                    // updateToolbarFlavor may have replaced it with a back button.
                    ToolbarSubPageButtons(ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON) { onResetToolbarCloseClicked() }
                }
            }
        }
        viewModel.resetSelectedCompetition()
    }

    /**
     * Called when a competition is clicked. For example, clicking a competition named "Bundesliga"
     * on a phone sets the title to "Bundesliga" and shows a back button. On a tablet only the
     * title changes and the close button stays.
     */
    private fun updateToolbarFlavor(name: String) {
        (viewModel.toolbarFlavor.value as? IToolbarItem<*>)?.toolbarDetails?.let { details ->
            with(details as FavoritePageToolbarDetails) {
                title.update { name }
                if (!binding.isTablet()) {
                    buttonType.update {
                        ToolbarSubPageButtons(ToolbarSubPageButtonsType.SHOW_BACK_BUTTON) { onUpdateToolbarBackClicked() }
                    }
                }
            }
        }
    }

    /**
     * Only gaining focus starts keyboard navigation; losing focus is ignored.
     */
    override fun requestFocusFromKeyboardNavigation(hasFocus: Boolean) {
        if (hasFocus) {
            viewModel.toolbarFocusHelper.startKeyboardNavigation()
        }
    }
}
