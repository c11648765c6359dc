/*
 * Callback that receives the new Android Configuration after a configuration change.
 */
package de.meldalio.sport.ui.observers;

import android.content.res.Configuration;

public interface IOnConfigurationChangedObserver {
    void onConfigurationChanged(Configuration newConfig);
}
