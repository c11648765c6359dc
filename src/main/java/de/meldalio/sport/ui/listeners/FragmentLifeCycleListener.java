package de.meldalio.sport.ui.listeners;

/**
 * Listener for pausing and detaching a fragment from its parent.
 */
public interface FragmentLifeCycleListener {

    /**
     * Will be triggered once the fragment is detached.
     */
    void onDetachFragment();

    /**
     * Will be triggered once the fragment is paused.
     */
    void onPause();
}
