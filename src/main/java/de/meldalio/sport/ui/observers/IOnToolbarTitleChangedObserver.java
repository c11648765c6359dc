/*
 * Receives whether the toolbar now has a menu.
 */
package de.meldalio.sport.ui.observers;

public interface IOnToolbarTitleChangedObserver {
    void toolbarMenuChanged(boolean hasMenu);
}
