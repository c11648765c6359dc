/*
 * Declares attach, detach and a notify call carrying the show-results and ready-for-swipe flags.
 */
package de.meldalio.sport.ui.observers;

public interface IOnShowResultsObservable {
    void attachOnShowResultsObserver(IOnShowResultsObserver observer);

    void detachOnShowResultsObserver(IOnShowResultsObserver observer);

    void notifyShowResults(final boolean showResults, final boolean readyForSwipe);
}
