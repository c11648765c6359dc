/*
 * Holds one shared list of observers and passes each kind of event only to the observers that
 * implement the matching observer interface. An observer that implements several interfaces
 * receives each of those events. Attach and detach change the list directly.
 */
package de.meldalio.sport.presentation.ui.activities.helper

import android.content.res.Configuration
import de.meldalio.sport.presentation.ui.observers.ILoginStateChangeObservable
import de.meldalio.sport.presentation.ui.observers.ILoginStateChangeObserver
import de.meldalio.sport.presentation.ui.observers.IObserver
import de.meldalio.sport.presentation.ui.observers.IOnConfigurationChangedObservable
import de.meldalio.sport.presentation.ui.observers.IOnConfigurationChangedObserver
import de.meldalio.sport.presentation.ui.observers.IOnShowResultsObservable
import de.meldalio.sport.presentation.ui.observers.IOnShowResultsObserver
import de.meldalio.sport.presentation.ui.observers.IPersonalizationObservable
import de.meldalio.sport.presentation.ui.observers.IPersonalizationObserver

class MainActivityObserverHelper :
    IOnShowResultsObservable,
    IPersonalizationObservable,
    ILoginStateChangeObservable,
    IOnConfigurationChangedObservable {

    /**
     * The list keeps duplicates, so an observer attached twice is notified twice. Remove drops
     * only the first occurrence.
     */
    private val observers: ArrayList<IObserver> = ArrayList()

    override fun attachObserver(observer: IObserver) {
        observers.add(observer)
    }

    override fun detachObserver(observer: IObserver) {
        observers.remove(observer)
    }

    override fun notifyConfigurationChangedObservers(config: Configuration) {
        // filterIsInstance builds a new list before the loop, so an observer that detaches itself
        // during its callback does not disturb the iteration.
        observers.filterIsInstance<IOnConfigurationChangedObserver>()
            .forEach { it.onConfigurationChanged(config) }
    }

    override fun notifyLoginStateChanged(loggedIn: Boolean) {
        observers.filterIsInstance<ILoginStateChangeObserver>()
            .forEach { it.onUserLoginStateChanged(loggedIn) }
    }

    override fun notifyPersonalizationChanged() {
        observers.filterIsInstance<IPersonalizationObserver>()
            .forEach { it.onPersonalizationChanged() }
    }

    /**
     * Both flags are passed through unchanged to every results observer.
     */
    override fun notifyShowResults(isCreate: Boolean, isFinal: Boolean) {
        observers.filterIsInstance<IOnShowResultsObserver>()
            .forEach { it.onShowResults(isCreate, isFinal) }
    }
}
