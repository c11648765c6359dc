/*
 * Declares calls to add and remove info-overlay observers, and to notify them with a dismissed
 * string.
 */
package de.meldalio.sport.ui.observers;

public interface IInfoOverlayObservable {
    void attachInfoOverlayObserver(IInfoOverlayObserver observer);

    void detachInfoOverlayObserver(IInfoOverlayObserver observer);

    void notifyInfoOverlayClosed(String dismissed);
}
