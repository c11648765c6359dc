package de.meldalio.sport.presentation.viewmodels

/**
 * Sealed, so exhaustive when-expressions must handle all four states, and adding one breaks them
 * at compile time.
 */
sealed class ViewModelState {
    /**
     * Either we have just been created on order of the application or we have been reset
     */
    data object INIT : ViewModelState()

    /**
     * An asynchronous task (e.g. IO-Task) is ongoing
     */
    data object LOADING : ViewModelState()

    /**
     * No active task, we wait for user actions, such as pressing a button
     */
    data object WAITING : ViewModelState()

    /**
     * The last task has either been finished or discarded. We are waiting for a new task to start - we are idle
     */
    data object IDLE : ViewModelState()
}
