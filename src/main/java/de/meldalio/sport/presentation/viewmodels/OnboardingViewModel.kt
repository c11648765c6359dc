/*
 * Loads the onboarding pages once when the view model is created and tracks which page is active,
 * exposing both as state flows for the UI. A new non-empty page list resets the active page to its
 * first entry. OnboardingPageChanged actions move to the page whose id matches, except for
 * "loginScreen". That page is selected only when the login state changes. A failed or empty load
 * leaves the current pages as they are.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.action.OnboardingPageChanged
import de.meldalio.sport.domain.usecase.IGetOnboardingUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.observers.ILoginStateChangeObserver
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    val isTablet: Boolean,
    private val actionFlows: ActionFlows,
    private val rxSchedulers: RxSchedulers,
    private val onboardingUseCase: IGetOnboardingUseCase,
    actionUseCase: IPerformActionUseCase,
) : TKSBaseViewModel(actionUseCase),
    ILoginStateChangeObserver {

    val activePage: MutableStateFlow<OnboardingPageItem<*>?> = MutableStateFlow(null)

    val onboardingPages: MutableStateFlow<List<OnboardingPageItem<*>>> = MutableStateFlow(listOf())

    init {
        // Setup runs only while the state is IDLE and then moves it to INIT, so the collectors and
        // the load are each started at most once.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT
            collectUserActions()
            collectOnboardingPages()
            loadOnboardingPages()
        }
    }

    private fun collectOnboardingPages() {
        viewModelScope.launch {
            onboardingPages.collect {
                // The initial empty list is skipped, so activePage stays null until pages arrive.
                if (it.isNotEmpty()) {
                    activePage.value = it.first()
                }
            }
        }
    }

    private fun collectUserActions() {
        viewModelScope.launch {
            actionFlows.actionPerformed.collect { action ->
                if (action is OnboardingPageChanged) {
                    // Navigating to the login page is left to onUserLoginStateChanged.
                    if (action.nextPageId != "loginScreen") {
                        // An id with no matching page sets activePage to null.
                        activePage.value = onboardingPages.value.firstOrNull { it.id == action.nextPageId }
                    }
                }
            }
        }
    }

    private fun loadOnboardingPages() {
        viewModelScope.launch {
            onboardingUseCase(isTablet)
                .setSchedulers(rxSchedulers)
                .subscribe({
                    // An empty result is ignored, so an empty load never replaces pages that are
                    // already shown.
                    if (it.isNotEmpty()) {
                        onboardingPages.value = it
                    }
                }, {
                    // Keep the current pages when loading fails.
                })
        }
    }

    override fun onUserLoginStateChanged(isLoggedIn: Boolean) {
        // isLoggedIn is not used: both login and logout select the "loginScreen" page, or null if
        // the list has no page with that id.
        activePage.value = onboardingPages.value.firstOrNull { it.id == "loginScreen" }
    }
}
