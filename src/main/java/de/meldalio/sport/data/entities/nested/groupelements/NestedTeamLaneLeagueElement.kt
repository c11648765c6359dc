/*
 * Describes a team lane league by id, title, logo and tracking identifier, each nullable.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedTeamLaneLeagueElement(val id: Int?,
                                       val title: String?,
                                       val logo: String?,
                                       val trackingIdentifier: String?)
