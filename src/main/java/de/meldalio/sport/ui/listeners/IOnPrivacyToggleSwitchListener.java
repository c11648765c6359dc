package de.meldalio.sport.ui.listeners;

import de.meldalio.sport.backend.cms.model.privacy.a_2;

import org.jetbrains.annotations.NotNull;

/**
 * Listener for the privacy view holder, triggered on switch change.
 */
public interface IOnPrivacyToggleSwitchListener {
    /**
     * Will be triggered when the privacy switch state changes.
     */
    void onToggleSwitch(@NotNull a_2.a_3.a_4 privacyType, boolean isEnabled);
}
