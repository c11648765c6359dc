/*
 * Wraps optional NestedStandingsData as its single nullable data property.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandings(val data: NestedStandingsData?)
