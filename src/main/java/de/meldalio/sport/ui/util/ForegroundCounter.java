/*
 * Decides when to show a push reminder from a stored foreground count. Subclasses supply the
 * reminder itself through onShowPushReminder.
 */
package de.meldalio.sport.ui.util;

import de.meldalio.sport.presentation.settings.MiscSettings;
import de.meldalio.sport.ui.pushnotifications.PushWooshHelper;

public abstract class ForegroundCounter {

    public void count(int firstVisit, int secondVisit) {
        MiscSettings.Companion.setForegroundCount(MiscSettings.Companion.getForegroundCount());
        // The reminder fires only when no push keys are activated and the stored count equals one
        // of the two given values, for example 5 or 25.
        if (PushWooshHelper.Companion.getInstance().getAllActivatedKeys().size() == 0 && is5thOr25thVisit(firstVisit, secondVisit)) {
            onShowPushReminder();
        }
    }

    private boolean is5thOr25thVisit(int firstVisit, int secondVisit) {
        int foregroundCount = MiscSettings.Companion.getForegroundCount();
        return foregroundCount == firstVisit || foregroundCount == secondVisit;
    }

    public abstract void onShowPushReminder();
}
