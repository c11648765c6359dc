/*
 * Names the three stack states of event pages as singletons: none open, front only, or front and
 * back.
 */
package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

sealed class EventPageState {
    data object StateClosed : EventPageState()

    data object StateFrontOpen : EventPageState()

    data object StateFrontAndBackOpen : EventPageState()
}
