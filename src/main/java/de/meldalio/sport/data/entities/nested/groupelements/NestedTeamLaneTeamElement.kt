/*
 * Immutable value for one team entry in a team lane; every field is nullable.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedTeamLaneTeamElement(val id: Int?, val title: String?, val titleShort: String?, val logo:String?, val type: String?,
                                     val target: String?, val targetUrl: String?, val trackingIdentifier: String?)
