/*
 * Callback contract that lets related video views query full-screen state and request a height
 * update.
 */
package de.meldalio.sport.ui.listeners;

public interface IRelatedVideosListener {

    boolean isFullScreen();

    void setRelatedVideosHeight();

}
