/*
 * Forwards a UserConsentPreferences object to UserConsentPreferencesUpdateListener when invoked;
 * the constructor checks the argument before storing it.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.UserConsentPreferences;
import com.tealium.internal.listeners.UserConsentPreferencesUpdateListener;

import java.util.EventListener;

public class UserConsentPreferencesUpdateEvent extends ListenerEvent<UserConsentPreferencesUpdateListener> {

    private final UserConsentPreferences preferences;


    public UserConsentPreferencesUpdateEvent(UserConsentPreferences details) {
        super(UserConsentPreferencesUpdateListener.class);

        // Null preferences throw IllegalArgumentException before the field is assigned.
        if (details == null) {
            throw new IllegalArgumentException();
        }

        this.preferences = details;
    }

    /**
     * The listener is cast, so callers must pass one whose class matches getListenerClass.
     */
    @Override
    public final void invoke(EventListener listener) {
        ((UserConsentPreferencesUpdateListener) listener).onUserConsentPreferencesUpdate(preferences);
    }
}
