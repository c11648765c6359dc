/*
 * Keyboard action whose findActivePage has no default, so every construction must pass it
 * explicitly.
 */
package de.meldalio.sport.domain.action

data class KeyboardNavigateToToolbar(
    val findActivePage: Boolean,
    override val performedAt: Long = 0
) : IKeyboardAction {
    override fun copyWithNewTime(
        performedAt: Long
    ) = copy(performedAt = performedAt)
}
