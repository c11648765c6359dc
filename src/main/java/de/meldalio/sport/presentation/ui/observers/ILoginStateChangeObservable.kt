/*
 * Contract for a subject that announces a changed login state.
 */
package de.meldalio.sport.presentation.ui.observers

interface ILoginStateChangeObservable : IObservable {

    fun notifyLoginStateChanged(isLoggedIn: Boolean)
}
