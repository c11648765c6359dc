/*
 * Passes the action use case to TKSBaseViewModel and declares no state or behaviour of its own.
 */
package de.meldalio.sport.presentation.viewmodels

import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel

class RemoteLoginViewModel(
    rxSchedulers: RxSchedulers,
    actionUseCase: IPerformActionUseCase
) : TKSBaseViewModel(actionUseCase)
