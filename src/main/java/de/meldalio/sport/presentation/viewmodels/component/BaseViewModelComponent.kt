package de.meldalio.sport.presentation.viewmodels.component

import de.meldalio.sport.presentation.ui.callbacks.IViewModelCallback

/**
 * As a data class, components with equal callbacks compare equal.
 */
data class BaseViewModelComponent(val viewModelCallback: IViewModelCallback) :
    ICustomViewModelComponent
//TODO: this could inject component Factories that need resources from the ui, that cannot be provided by dagger
