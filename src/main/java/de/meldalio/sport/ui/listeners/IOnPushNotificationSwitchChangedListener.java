package de.meldalio.sport.ui.listeners;

/**
 * Callback triggered when a push notification switch has changed.
 */
public interface IOnPushNotificationSwitchChangedListener {

    /**
     * No switch or value is passed, so receivers read the current switch states themselves.
     */
    public void onSwitchChanged();
}
