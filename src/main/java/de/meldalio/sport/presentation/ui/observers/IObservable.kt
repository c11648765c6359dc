/*
 * Base subject contract for adding and removing IObserver instances.
 */
package de.meldalio.sport.presentation.ui.observers

interface IObservable {

    fun attachObserver(observer: IObserver)

    fun detachObserver(observer: IObserver)
}
