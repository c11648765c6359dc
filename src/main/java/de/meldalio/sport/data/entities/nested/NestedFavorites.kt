/*
 * Wraps the favorite leagues in a single non-null data list, which may be empty.
 */
package de.meldalio.sport.data.entities.nested

data class NestedFavorites(
    val data: List<NestedFavoriteLeague>
)
