/*
 * Loads the sub menu once when the view model is created and publishes the items through a state
 * flow that the focus helper also reads. Progress is tracked in the inherited view model state:
 * loading starts only from IDLE, moves to LOADING, and then to WAITING whether the load succeeds
 * or fails. Keyboard navigation is started later through checkPendingKeyboardRequest.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.domain.usecase.IGetMenuUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.MenuItemType
import de.meldalio.sport.presentation.ui.accessibility.focushelper.SubMenuFocusHelper
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SubMenuViewModel
    constructor(
        rxSchedulers: RxSchedulers,
        menuUseCase: IGetMenuUseCase,
        actionUseCase: IPerformActionUseCase,
    ) : TKSBaseToolbarViewModel(actionUseCase) {
        // Starts empty and stays empty when loading fails or returns no items.
        val menuItems = MutableStateFlow<List<IMenuItem<*>>>(value = emptyList())
        val activeItem = MutableStateFlow<MenuDataKeys?>(null)

        // The helper gets this same flow instance, so it sees later item updates.
        val focusHelper = SubMenuFocusHelper(menuItems, actionUseCase)

        init {
            // In any state other than IDLE, no load is started and the state is left unchanged.
            if (viewModelState.value == ViewModelState.IDLE) {
                viewModelState.update { ViewModelState.LOADING }

                viewModelScope.launch {
                    menuUseCase.invoke(MenuItemType.SUB)
                        .setSchedulers(rxSchedulers)
                        .subscribe(
                            {
                                // An empty result keeps the current menu items
                                it.takeIf { it.isNotEmpty() }?.let { item -> menuItems.update {item} }
                                // WAITING is set after the items are updated, so an observer
                                // reacting to WAITING already finds the loaded items.
                                viewModelState.update { ViewModelState.WAITING }
                            },
                            {
                                Timber.i("${javaClass.simpleName} program component loading error.")
                                viewModelState.update { ViewModelState.WAITING }
                            },
                        )
                }
            }
        }

        fun checkPendingKeyboardRequest() {
            if (getAndDeletePendingKeyboardRequest()) {
                focusHelper.startKeyboardNavigation()
            }
        }
    }
