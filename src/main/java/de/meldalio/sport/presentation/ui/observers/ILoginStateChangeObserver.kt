/*
 * Callback receiving the new login state after a change.
 */
package de.meldalio.sport.presentation.ui.observers

interface ILoginStateChangeObserver : IObserver {

    fun onUserLoginStateChanged(isLoggedIn : Boolean)
}
