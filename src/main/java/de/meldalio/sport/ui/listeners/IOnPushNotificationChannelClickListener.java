package de.meldalio.sport.ui.listeners;

import de.meldalio.sport.backend.manual.model.d;

import java.util.List;

/**
 * Interface used to signalize a push notification menu item has been selected.
 */
public interface IOnPushNotificationChannelClickListener {
    /**
     * Signalizes a push notification channel click with the given name and id.
     */
    public void onPushNotificationChannelClicked(String channelId, String channelName, List<d> secondLevel, TopSubPageAnimationListener animationLIstener);

    /**
     * Carries no data, so the receiver must rebuild the channel filter from its own current state.
     */
    void onUpdateChannelFilter();
}
