/*
 * Receives the show-results and ready-for-swipe flags from its observable.
 */
package de.meldalio.sport.ui.observers;

public interface IOnShowResultsObserver {
    void onShowResults(final boolean showResults, final boolean readyForSwipe);
}
