/*
 * Subject announcing whether results show and whether the stream ended.
 */
package de.meldalio.sport.presentation.ui.observers

interface IOnShowResultsObservable : IObservable {

    fun notifyShowResults( showResults: Boolean, isStreamEnd: Boolean)
}
