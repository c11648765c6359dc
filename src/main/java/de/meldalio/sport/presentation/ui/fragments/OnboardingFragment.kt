/*
 * Hosts the onboarding Compose screen inside a view-binding layout and reacts to the page changes
 * it reports. The view model is attached to the main activity's observer helper when the view is
 * created and detached in onDestroy. Once the view exists, actions from actionFlow are collected
 * while the view lifecycle is at least CREATED. A page-change action either removes this fragment
 * or opens the login dialog.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.databinding.FragmentCommonLayoutBinding
import de.meldalio.sport.domain.action.IOnboardingAction
import de.meldalio.sport.domain.action.OnboardingPageChanged
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.hideSystemUi
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeOnboardingFragment
import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingPageScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel
import kotlinx.coroutines.launch

class OnboardingFragment : TKSBaseFragment<OnboardingViewModel, FragmentCommonLayoutBinding>() {

    override fun viewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun getFragmentViewBinding(): FragmentCommonLayoutBinding {
        return FragmentCommonLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Only OnboardingPageChanged actions with one of three known page ids have an effect, and
     * every other action or id is ignored. Each branch goes through context?, so nothing happens
     * if the fragment has no context at that moment.
     */
    private suspend fun collectActions() {
        actionFlow.actionPerformed
            .collect { action ->
                when (action) {
                    is IOnboardingAction -> when (action) {
                        is OnboardingPageChanged -> {
                            val id = action.nextPageId
                            // "finished" and "pushMenu" both remove the fragment, passing false
                            // and true respectively, while "loginScreen" keeps it and shows the
                            // login dialog on the main activity.
                            when (id) {
                                "finished" -> context?.getMainActivity()?.removeOnboardingFragment(false)
                                "loginScreen" -> context?.getMainActivity()?.apply {
                                    loginViewModel.showLoginDialog(this)
                                }

                                "pushMenu" -> context?.getMainActivity()
                                    ?.removeOnboardingFragment(true)

                                else -> {
                                }
                            }
                        }

                        else -> {
                        }
                    }

                    else -> {
                    }

                }
            }
    }

    override fun requestFocusFromKeyboardNavigation(forward: Boolean) {
        //Do nothing
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the system UI when the fragment is created, before its view exists.
        context?.getMainActivity()?.hideSystemUi(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = binding
        // Paired with detachObserver in onDestroy, which uses the same view model instance.
        binding.getMainActivity().observerHelper.attachObserver(viewModel)
        binding.content.setContent {
            OnboardingPageScreen(viewModel)
        }
        return binding.root
    }

    override fun onDestroy() {
        binding.getMainActivity().observerHelper.detachObserver(viewModel)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle drops below CREATED, so actions are not
            // handled after the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectActions() }
            }
        }
    }


}
