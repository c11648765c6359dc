/*
 * Holds the competitions for a package selection screen, reloaded for a given target string. The
 * same state flow is handed to the focus helper, which drives keyboard navigation over the list.
 * After a scroll to the top, a pending keyboard request starts that navigation.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.viewModelScope
import de.meldalio.sport.backend.cms.model.competitions.Competition
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.navigation.IGetPackageSelectorUseCase
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PackageSelectionFocusHelper
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PackageSelectionViewModel(
    actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val packageSelectorUseCase: IGetPackageSelectorUseCase,
) : TKSBaseToolbarViewModel(actionUseCase) {

    val competitions: MutableStateFlow<List<Competition>> = MutableStateFlow(emptyList())
    /**
     * The helper receives this same flow instance, so each list assigned in loadCompetitions
     * reaches it.
     */
    val focusHelper: PackageSelectionFocusHelper = PackageSelectionFocusHelper(
        competitions,
        actionUseCase,
    )

    fun checkPendingKeyboardRequest() {
        // The pending request is consumed by this check, so one request starts navigation at most
        // once.
        if (getAndDeletePendingKeyboardRequest())
            focusHelper.startKeyboardNavigation()
    }

    fun loadCompetitions(target: String) {
        viewModelScope.launch {
            packageSelectorUseCase(target)
                .setSchedulers(rxSchedulers)
                .subscribe({
                    // Each success replaces the whole list, while errors keep the previous one.
                    competitions.value = it
                }, {
                    // Keep the current list when loading fails.
                })
        }
    }

    fun scrollToTop() {
        viewModelScope.launch {
            (focusHelper.lazyScrollableState as LazyGridState).scrollToItem(0)
            checkPendingKeyboardRequest()
        }
    }


}
