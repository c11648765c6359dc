/*
 * Fetches the tabs for a competition target through the page use case and writes each result into
 * the inherited tabs holder. Failures are only logged at debug level, and tabs keeps its previous
 * value.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.meldalio.sport.domain.usecase.IGetCompetitionPageUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.launch
import timber.log.Timber

class CompetitionViewModel(
    actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val pageUseCase: IGetCompetitionPageUseCase
) : TKSBaseToolbarViewModel(actionUseCase) {
    var activeTab: String = ""

    fun loadTabs(target: String) {
        viewModelScope.launch {
            // setSchedulers applies the injected RxSchedulers to the use-case stream before
            // subscribing. The coroutine only starts this subscription.
            pageUseCase(target)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        // Each success replaces tabs as a whole; completing without a value leaves
                        // tabs unchanged.
                        tabs.value = it
                    },
                    { Timber.d("Failed to load push teams") },
                    Functions.EMPTY_ACTION
                )
        }
    }
}
