/*
 * Names the outcomes of adding, removing or syncing a favourite, including each error case.
 */
package de.meldalio.sport.data.entities.personalization

enum class FavoriteRequestState {
    ADDED,
    REMOVED,
    ADDED_ERROR,
    REMOVED_ERROR,
    SYNC_ERROR
}
