/*
 * Receives a top offset plus the observer that caused the scroll.
 */
package de.meldalio.sport.presentation.ui.observers

interface IOnStandingRowScrolledObserver {
    fun onStandingRowScrolled(topOffset: Int, scrolledObserver: IOnStandingRowScrolledObserver)
}
