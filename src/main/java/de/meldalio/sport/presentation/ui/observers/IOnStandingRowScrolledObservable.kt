/*
 * A standalone subject rather than an IObservable, with its own typed attach and detach methods.
 * Its notify also passes the observer that scrolled.
 */
package de.meldalio.sport.presentation.ui.observers

interface IOnStandingRowScrolledObservable {
    fun notifyStandingRowScrolled(lastScrolledResId: Int, scrolledObserver: IOnStandingRowScrolledObserver)

    fun attachStandingRowScrolledObserver(scrolledObserver: IOnStandingRowScrolledObserver)

    fun detachStandingRowScrolledObserver(scrolledObserver: IOnStandingRowScrolledObserver)
}
