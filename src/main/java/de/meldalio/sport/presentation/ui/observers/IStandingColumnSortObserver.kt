/*
 * Receives a sorted column and its sort state as plain integers.
 */
package de.meldalio.sport.presentation.ui.observers

interface IStandingColumnSortObserver {

    fun onColumnSorted(column: Int, sortState: Int)
}
