/*
 * Records a click on the time filter, carrying nothing but its timestamp.
 */
package de.meldalio.sport.domain.action

data class TimeFilterClicked(
    override val performedAt: Long = 0L
) : IFilterAction {
    override fun copyWithNewTime(time: Long): TimeFilterClicked {
        return copy(performedAt = time)
    }
}
