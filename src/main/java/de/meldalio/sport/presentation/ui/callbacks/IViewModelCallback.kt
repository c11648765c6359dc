/*
 * Single generic factory hook for creating a ViewModel with an optional component.
 */
package de.meldalio.sport.presentation.ui.callbacks

import androidx.lifecycle.ViewModel

import de.meldalio.sport.presentation.viewmodels.component.ICustomViewModelComponent

interface IViewModelCallback {
    /**
     * Returns ViewModel? rather than T, so callers must cast the result.
     */
    fun <T : ViewModel> createCustomViewModel(
        modelClass: Class<T>,
        customViewModelComponent: ICustomViewModelComponent? = null
    ): ViewModel?
}
