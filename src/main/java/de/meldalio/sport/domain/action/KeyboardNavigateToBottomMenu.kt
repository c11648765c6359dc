/*
 * Keyboard action with three flags, each defaulting to false, and performedAt defaulting to 0;
 * re-stamping keeps the flags.
 */
package de.meldalio.sport.domain.action

data class KeyboardNavigateToBottomMenu(
    val toNextElement: Boolean = false,
    val fromSideMenu: Boolean = false,
    val fromFavoriteEditDialog: Boolean = false,
    override val performedAt: Long = 0
) : IKeyboardAction {
    override fun copyWithNewTime(
        performedAt: Long
    ) = copy(
        performedAt = performedAt
    )

}
