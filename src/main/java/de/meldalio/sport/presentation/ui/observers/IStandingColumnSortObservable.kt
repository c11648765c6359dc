/*
 * A standalone subject rather than an IObservable, which announces a column index to typed sort
 * observers.
 */
package de.meldalio.sport.presentation.ui.observers

interface IStandingColumnSortObservable {

    fun notifyStandingColumnSort(column: Int)

    fun attachStandingColumnSortObserver(scrolledObserver: IStandingColumnSortObserver)

    fun detachStandingColumnSortObserver(scrolledObserver: IStandingColumnSortObserver)
}
