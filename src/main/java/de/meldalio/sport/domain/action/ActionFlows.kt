package de.meldalio.sport.domain.action

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * StateFlow drops a value equal to the current one, so identical actions need a new performedAt.
 */
class ActionFlows() {
    /**
     * Holds the most recently performed action, so it can be observed without passing it through every state and
     * screen.
     */
    val actionPerformed = MutableStateFlow<IAction?>(null)
}
