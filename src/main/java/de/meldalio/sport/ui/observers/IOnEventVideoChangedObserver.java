/*
 * Callback that receives the c value when the event video changes.
 */
package de.meldalio.sport.ui.observers;

import de.meldalio.sport.backend.cms.model.player.c;

public interface IOnEventVideoChangedObserver {
    void onEventVideoChanged(c eventVideo);
}
