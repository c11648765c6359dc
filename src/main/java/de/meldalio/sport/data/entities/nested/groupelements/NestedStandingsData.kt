/*
 * Pairs optional standings metadata with an optional list of standing events.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsData(
    val meta: NestedStandingsMeta?,
    val standing: List<NestedStandingEvents>?
)
