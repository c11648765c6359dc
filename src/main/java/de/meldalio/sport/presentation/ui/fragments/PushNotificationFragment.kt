/*
 * Hosts the push notification settings screen, with a Compose toolbar and Compose content that
 * share PushNotificationViewModel. The toolbar's starting title and button come from the fragment
 * arguments: in onboarding mode it shows no button, otherwise it shows a close button. While the
 * view exists, the fragment collects actions from the shared action flow. A page change retitles
 * the toolbar and swaps its button, a toolbar back click restores the starting toolbar, and
 * closing onboarding is passed to the main activity. A close request either leaves the fragment or
 * is handed to the view model, whichever the view model decides.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarDetails
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.ToolbarSubPageButtons
import de.meldalio.sport.data.entities.ToolbarSubPageButtonsType
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.domain.action.PushNotificationOnboardingClosed
import de.meldalio.sport.domain.action.PushNotificationPageChanged
import de.meldalio.sport.domain.action.ToolbarBackClicked
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.PushNotificationPageType
import de.meldalio.sport.presentation.viewmodels.PushNotificationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PushNotificationFragment : TKSBaseToolbarFragment<PushNotificationViewModel, FragmentCommonLayoutBinding>() {

    override fun viewModelClass(): Class<PushNotificationViewModel> = PushNotificationViewModel::class.java

    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding =
        FragmentCommonLayoutBinding.inflate(layoutInflater)

    override val toolbarViewBinding: ComposeView get() = binding.toolbarContainer

    /**
     * Title and button are wrapped in MutableStateFlows so updateToolbarFlavor can change them in
     * place later. Missing arguments give an empty title and the close button.
     */
    override fun createToolbarFlavor(): IToolbarItem<*> {
        val toolbarTitle = arguments?.getString("extra_toolbar_title", "").orEmpty()
        val isOnboarding = arguments?.getBoolean("extra_push_notification_onboarding", false) ?: false
        val type =
            if (isOnboarding) ToolbarSubPageButtonsType.SHOW_NO_BUTTON else ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON
        val buttonItem = ToolbarSubPageButtons(type = type)
        return SubPageToolbarItem(
            actionUseCase,
            SubPageToolbarDetails(MutableStateFlow(toolbarTitle), MutableStateFlow(buttonItem))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is copied in onCreate, which runs before onCreateView builds the Compose
        // content, so PushNotificationScreen sees it from its first composition.
        viewModel.isOnboarding = arguments?.getBoolean("extra_push_notification_onboarding", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED as the target state, collection keeps running while the view is stopped
            // and ends only when the view is destroyed. Toolbar state therefore follows every
            // action the view receives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    actionFlow.actionPerformed.collect { action ->
                        when (action) {
                            is ToolbarBackClicked -> updateToolbarFlavor()
                            is PushNotificationPageChanged -> updateToolbarFlavor(action)
                            is PushNotificationOnboardingClosed -> {
                                // Without an attached context, the onboarding-closed action is
                                // dropped.
                                context?.let {
                                    it.getMainActivity().closePushNotificationOnboarding()
                                }
                            }
                            else -> { }
                        }
                    }
                }
            }
        }
        onFadeIn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding.content.setContent {
            PushNotificationScreen(viewModel)
        }
        return binding.root
    }

    /**
     * Left empty, so keyboard focus requests have no effect on this screen.
     */
    override fun requestFocusFromKeyboardNavigation(isNextItem: Boolean) {

    }

    /**
     * When shouldCloseOnBackPressed is false, the fragment stays open and the view model handles
     * the request itself.
     */
    override fun closePage() {
        if (viewModel.shouldCloseOnBackPressed()) {
            super.closePage()
        } else {
            viewModel.onClosePage()
        }
    }

    /**
     * A null action resets the toolbar to the argument-based state that createToolbarFlavor
     * builds. The method returns early if the view model holds no toolbar flavor yet. The details
     * must be SubPageToolbarDetails, or the cast throws.
     */
    private fun updateToolbarFlavor(action: PushNotificationPageChanged? = null) {
        val subPageToolbarItem = (viewModel.toolbarFlavor.value?.toolbarDetails
            ?: return) as SubPageToolbarDetails
        if (action != null) {
            subPageToolbarItem.title.update { action.title }
            when (action.pageType) {
                PushNotificationPageType.LEAGUE ->
                    subPageToolbarItem.buttonType.update {
                        // League pages show a back button on phones and a close button on tablets.
                        // The close button is also used when no context is available.
                        val currentContext = context
                        ToolbarSubPageButtons(
                            type = if (currentContext != null && !currentContext.isTablet()) ToolbarSubPageButtonsType.SHOW_BACK_BUTTON else ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON
                        )
                    }

                // Team pages always show a back button, whatever the device.
                PushNotificationPageType.TEAM ->
                    subPageToolbarItem.buttonType.update {
                        ToolbarSubPageButtons(
                            type = ToolbarSubPageButtonsType.SHOW_BACK_BUTTON
                        )
                    }

                PushNotificationPageType.OVERVIEW ->
                    subPageToolbarItem.buttonType.update {
                        ToolbarSubPageButtons(
                            type = ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON
                        )
                    }
            }
        } else {
            // Uses the same argument keys and defaults as createToolbarFlavor. For example, an
            // onboarding launch resets to its original title with no button.
            val toolbarTitle = arguments?.getString("extra_toolbar_title", "").orEmpty()
            val isOnboarding =
                arguments?.getBoolean("extra_push_notification_onboarding", false) ?: false
            val type =
                if (isOnboarding) ToolbarSubPageButtonsType.SHOW_NO_BUTTON else ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON
            val buttonItem = ToolbarSubPageButtons(type = type)
            subPageToolbarItem.title.update { toolbarTitle }
            subPageToolbarItem.buttonType.update { buttonItem }
        }
    }
}
