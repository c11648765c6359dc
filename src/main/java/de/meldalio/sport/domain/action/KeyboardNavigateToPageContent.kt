/*
 * Keyboard action with an ignoreEventPage flag, false by default; copyWithNewTime changes only
 * performedAt and keeps the flag.
 */
package de.meldalio.sport.domain.action

data class KeyboardNavigateToPageContent(
    val ignoreEventPage: Boolean = false,
    override val performedAt: Long = 0
) : IKeyboardAction {
    override fun copyWithNewTime(
        performedAt: Long
    ) = copy(performedAt = performedAt)
}
