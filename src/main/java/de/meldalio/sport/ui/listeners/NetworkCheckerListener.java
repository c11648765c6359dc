/*
 * Declares a single no-argument callback for reporting back from a ping test.
 */
package de.meldalio.sport.ui.listeners;

public interface NetworkCheckerListener {

    public void checkPingTestCallback();
}
