/*
 * Receives whether results should show and whether streaming has finished.
 */
package de.meldalio.sport.presentation.ui.observers

interface IOnShowResultsObserver : IObserver {

    fun onShowResults(showResults: Boolean, isStreamFinished: Boolean)

}
