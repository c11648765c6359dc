/*
 * Declares attach and detach for event-video observers, and a change method that takes the new c
 * value.
 */
package de.meldalio.sport.ui.observers;

import de.meldalio.sport.backend.cms.model.player.c;

public interface IOnEventVideoChangedObservable {
    void attachOnEventVideoChangedObserver(IOnEventVideoChangedObserver observer);

    void detachOnEventVideoChangedObserver(IOnEventVideoChangedObserver observer);

    void onEventVideoChanged(c eventVideo);
}
