/*
 * Looks up the contact entry in the sub menu once, when the model is created, and publishes it
 * through contactMenuItem for the UI to observe.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.domain.usecase.IGetMenuUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.MenuItemType
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class RatingViewModel(
    rxSchedulers: RxSchedulers,
    menuUseCase: IGetMenuUseCase,
    actionUseCase: IPerformActionUseCase
) : TKSBaseViewModel(actionUseCase) {

    internal val contactMenuItem: MutableStateFlow<IMenuItem<*>?> = MutableStateFlow(null)

    init {
        // The load starts only while the base state is still IDLE, and moving to INIT first marks
        // it as started.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT
            viewModelScope.launch {
                menuUseCase
                    .invoke(MenuItemType.SUB)
                    .setSchedulers(rxSchedulers)
                    .subscribe(
                        { result ->
                            val contactItem = result.find { it.key == MenuDataKeys.CONTACT }
                            // find takes the first item with the CONTACT key; if no such item
                            // exists, contactMenuItem keeps its null value.
                            contactItem?.let { contactMenuItem.value = contactItem }
                        },
                        {
                            // The failure is only logged; there is no retry, and contactMenuItem
                            // stays null.
                            Timber.d("Failed to load contact menu item.")
                        },
                        Functions.EMPTY_ACTION
                    )
            }
        }
    }
}
