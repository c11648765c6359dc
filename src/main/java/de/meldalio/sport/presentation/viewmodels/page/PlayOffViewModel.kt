/*
 * Loads a play-off tree in two steps: loadPlayOffPage turns a target into a URL template, then
 * loadPlayOffComponent fetches the tree items for that template. Results go into two state flows,
 * data and dataUrl. The inherited viewModelState is set to LOADING when each request starts and
 * back to WAITING on success or failure. The Rx streams run on the injected schedulers and are
 * subscribed inside viewModelScope coroutines.
 */
package de.meldalio.sport.presentation.viewmodels.page

import androidx.lifecycle.viewModelScope
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeItem
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.playoff.IGetPlayOffPageComponent
import de.meldalio.sport.domain.usecase.playoff.IGetPlayOffPageUseCase
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PlayOffViewModel(
    private val rxSchedulers: RxSchedulers,
    private val pageUseCase: IGetPlayOffPageUseCase,
    private val componentUseCase: IGetPlayOffPageComponent,
    private val isTablet: Boolean,
    actionUseCase: IPerformActionUseCase
) : TKSBaseViewModel(actionUseCase) {

    /**
     * Starts empty, and each successful component load replaces the whole list.
     */
    val data = MutableStateFlow<List<PlayOffTreeItem>>(listOf())

    /**
     * Stays an empty string until a page load succeeds.
     */
    val dataUrl = MutableStateFlow("")

    private fun loadPlayOffComponent(urlString: String) {
        viewModelState.update { ViewModelState.LOADING }
        viewModelScope
            .launch {
                // The tablet flag from construction goes with every request, so the same URL can
                // yield different items per device type.
                componentUseCase(urlString, isTablet)
                    .setSchedulers(rxSchedulers)
                    .subscribe({ dto ->
                        data.update { dto }
                        viewModelState.update { ViewModelState.WAITING }
                    }, {
                        // On failure the error is only logged, and data keeps whatever list it
                        // held before.
                        viewModelState.update { ViewModelState.WAITING }
                        Timber.e("Failed to load play-off components.")
                    })
            }
    }

    fun loadPlayOffPage(target: String) {
        viewModelState.update { ViewModelState.LOADING }
        viewModelScope.launch {
            pageUseCase(target)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { playOffPageUrlTemplate ->
                        loadPlayOffComponent(
                            playOffPageUrlTemplate
                        )
                        // The template is passed on and stored here, so observers can see which
                        // URL the tree came from.
                        dataUrl.value = playOffPageUrlTemplate
                        viewModelState.update { ViewModelState.WAITING }
                    }, {
                        // A failed page lookup never starts a component load, and dataUrl keeps
                        // its previous value.
                        viewModelState.update { ViewModelState.WAITING }
                        Timber.e("Failed to load play-off page.")
                    }
                )
        }
    }

}
