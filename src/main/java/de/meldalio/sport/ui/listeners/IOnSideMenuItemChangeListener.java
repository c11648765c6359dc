package de.meldalio.sport.ui.listeners;

/**
 * Callback notified about a newly clicked side menu item.
 */
public interface IOnSideMenuItemChangeListener {

    /**
     * Only signals that the selection changed; the clicked item is not passed.
     */
    public void onNewSideMenuItemClicked();
}
