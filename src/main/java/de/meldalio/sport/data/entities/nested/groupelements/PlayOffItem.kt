/*
 * Wraps mutable play-off data, defaulting to a newly constructed NestedPlayOffData.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class PlayOffItem(var data: NestedPlayOffData? = NestedPlayOffData())
