/*
 * Holds an encounter's state, its minutes played as text, and its result, each with an empty
 * default.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.backend.cms.model.types.ObrariaEventState

data class Encounter(
        var state: ObrariaEventState = ObrariaEventState.NOSTATE,
        var minutesPlayed: String = "",
        var result: Result = Result()
)
