/*
 * Declares attach, detach and notify calls that deliver an Android Configuration to registered
 * configuration-change observers.
 */
package de.meldalio.sport.ui.observers;

import android.content.res.Configuration;

public interface IOnConfigurationChangedObservable {
    void attachOnConfigurationChangedObserver(IOnConfigurationChangedObserver observer);

    void detachOnConfigurationChangedObserver(IOnConfigurationChangedObserver observer);

    void notifyConfigurationChangednObservers(Configuration observer);
}
