/*
 * Callback without arguments, run when a program request is notified.
 */
package de.meldalio.sport.ui.observers;

public interface IOnProgramRequestedObserver {
    void onProgramRequested();
}
