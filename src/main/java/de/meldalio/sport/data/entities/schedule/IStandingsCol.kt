/*
 * Contract for one standings cell; identifier and focus can be reassigned, while the layout and
 * flag properties are read-only.
 */
package de.meldalio.sport.data.entities.schedule

interface IStandingsCol {
    var identifier: String
    val alignment: StandingsAlignment
    var focus: Boolean
    val layoutVerticalPosition: Int
    val isHeadline: Boolean
    val extended: Boolean
}
