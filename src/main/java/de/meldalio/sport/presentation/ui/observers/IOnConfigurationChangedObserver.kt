/*
 * Receives the new Android Configuration passed on by a subject.
 */
package de.meldalio.sport.presentation.ui.observers

import android.content.res.Configuration

interface IOnConfigurationChangedObserver : IObserver {

    fun onConfigurationChanged(newConfig: Configuration)
}
