/*
 * Carries PublishSettings to PublishSettingsUpdateListener; the constructor stores the given
 * settings and invoke forwards them through onPublishSettingsUpdate.
 */
package com.tealium.internal.events;

import com.tealium.internal.data.PublishSettings;
import com.tealium.internal.listeners.PublishSettingsUpdateListener;

import java.util.EventListener;

public class PublishSettingsUpdateEvent extends ListenerEvent<PublishSettingsUpdateListener> {

    private final PublishSettings settings;

    public PublishSettingsUpdateEvent(PublishSettings publishSettings) {
        super(PublishSettingsUpdateListener.class);

        this.settings = publishSettings;

        // The check reads the stored field, which holds the argument just assigned, so null
        // settings throw IllegalArgumentException.
        if (this.settings == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((PublishSettingsUpdateListener) listener).onPublishSettingsUpdate(settings);
    }
}
