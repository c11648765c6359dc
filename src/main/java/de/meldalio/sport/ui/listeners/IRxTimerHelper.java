package de.meldalio.sport.ui.listeners;

/**
 * Call back for Timer Rx
 */

public interface IRxTimerHelper {
    /**
     * Only signals that the timer elapsed; no value is passed.
     */
    public void timerFinished();
}
