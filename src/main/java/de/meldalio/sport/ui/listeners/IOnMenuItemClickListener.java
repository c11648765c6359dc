package de.meldalio.sport.ui.listeners;

import de.meldalio.remoteconfig.config.model.LaolaMenuItem;

/**
 * Interface for receiving the event that a side menu item has been clicked.
 */
public interface IOnMenuItemClickListener {

    /**
     * The flag tells the receiver which kind of side menu entry was clicked.
     */
    void onMenuItemClicked(LaolaMenuItem laolaMenuItem, boolean isNavigationMenuItem);

    void onDebugInfoRevealed();
}
