/*
 * Adds previous and next callbacks and a PlayerNavigationChildType to the child navigation
 * contract.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

interface IPlayerNavigationChildItem : IChildNavigationItem {
    var onPrevItem: () -> Unit
    var onNextItem: () -> Unit
    val type: PlayerNavigationChildType
}
