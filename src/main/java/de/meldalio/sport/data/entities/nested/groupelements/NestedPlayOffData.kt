/*
 * Defaults to no rounds and a default-constructed winner; both fields stay nullable.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffData(
    var rounds: List<NestedPlayOffRound>? = emptyList(),
    var winner: NestedPlayOffWinner? = NestedPlayOffWinner()
)
