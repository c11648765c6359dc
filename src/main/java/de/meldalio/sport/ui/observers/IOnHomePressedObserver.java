package de.meldalio.sport.ui.observers;

/**
 * Observer that gives informations about usage of the hardware Home button during some action
 */
public interface IOnHomePressedObserver {

    /**
     * Called if the Home button for example via virtual hard-key was pushed
     *
     * @param buttonPushed true if button was used
     */
    void onHomePressed(boolean buttonPushed);

}
