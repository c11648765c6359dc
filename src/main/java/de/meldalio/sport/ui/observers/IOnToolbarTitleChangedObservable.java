/*
 * Declares attach, detach and a notify call telling toolbar observers whether the toolbar has a
 * menu.
 */
package de.meldalio.sport.ui.observers;

public interface IOnToolbarTitleChangedObservable {
    void attachOnToolbarTitleChangedObserver(IOnToolbarTitleChangedObserver observer);

    void detachOnToolbarTitleChangedObserver(IOnToolbarTitleChangedObserver observer);

    void notifyToolbarMenuChanges(boolean hasMenu);
}
