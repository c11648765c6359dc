package de.meldalio.sport.ui.listeners;

/**
 * This is an interface which notifies the video fragments
 * about the visibility status of the controls overlay .
 */
public interface IControlsOverlayListener {
    /**
     * True when the controls overlay becomes visible, false when it is hidden.
     */
    public void controlVisible(boolean visible);
}
