/*
 * Declares attach and detach for program-request observers and a notify call without arguments
 * that signals a request.
 */
package de.meldalio.sport.ui.observers;

public interface IOnProgramRequestedObservable {
    void attachOnProgramRequestedObserver(IOnProgramRequestedObserver observer);

    void detachOnProgramRequestedObserver(IOnProgramRequestedObserver observer);

    void notifyProgramRequested();
}
