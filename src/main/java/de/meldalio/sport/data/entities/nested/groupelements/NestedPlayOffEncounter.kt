/*
 * A home-versus-away play-off pairing; isHorizontalLine alone has a default, false.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffEncounter(
    var date: String?,
    var state: String?,
    var dateInfo: String?,
    var home: NestedPlayOffTeam?,
    var away: NestedPlayOffTeam?,
    var isHorizontalLine : Boolean? = false
)
