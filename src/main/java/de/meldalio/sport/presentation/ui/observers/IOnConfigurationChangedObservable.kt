/*
 * Subject that forwards a new Android Configuration to attached observers.
 */
package de.meldalio.sport.presentation.ui.observers

import android.content.res.Configuration

interface IOnConfigurationChangedObservable : IObservable {

    fun notifyConfigurationChangedObservers(newConfig: Configuration)
}
