/*
 * Holds one play-off team; every property is nullable and mutable.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffTeam(
    var id: Int?,
    var logo: String?,
    var title: String?,
    var wins: Int?,
    var isWinner: Boolean?
)
