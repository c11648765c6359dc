/*
 * Receives the dismissed string when an info overlay is closed.
 */
package de.meldalio.sport.ui.observers;

public interface IInfoOverlayObserver {
    void onInfoOverlayClosed(String dismissed);
}
