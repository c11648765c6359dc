/*
 * One play-off round holding its encounters; no field has a default.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffRound(
    var title: String?,
    var subTitle: String?,
    var type: String?,
    var decidedByDraw: Boolean?,
    var encounters: List<NestedPlayOffEncounter>?
)
