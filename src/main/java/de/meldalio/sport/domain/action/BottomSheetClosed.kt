/*
 * Bottom-sheet action for a closed sheet, restamped through copyWithNewTime.
 */
package de.meldalio.sport.domain.action

data class BottomSheetClosed(
    override val performedAt: Long = 0L,
    ) : IBottomSheetAction {
        override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
