/*
 * Base view model holding the action use case, mutable tracking data, a state flow starting at
 * IDLE and a one-shot keyboard request flag.
 */
package de.meldalio.sport.presentation.viewmodels.base

import androidx.lifecycle.ViewModel
import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import kotlinx.coroutines.flow.MutableStateFlow

abstract class TKSBaseViewModel(
    open val actionUseCase: IPerformActionUseCase
) : ViewModel() {

    var tracking: Tracking = Tracking()

    /**
    Indicates whether the ViewModel is initialized or not.
     */
    val viewModelState = MutableStateFlow<ViewModelState>(ViewModelState.IDLE)

    val pendingKeyboardRequest = MutableStateFlow(false)
    fun getAndDeletePendingKeyboardRequest(): Boolean {
        // Returns the flag's value, then resets it, so a true request is consumed once.
        return pendingKeyboardRequest.value.also {
            pendingKeyboardRequest.value = false
        }
    }


}
