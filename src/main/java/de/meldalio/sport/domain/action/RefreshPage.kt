/*
 * Page action requesting a refresh; it carries nothing but its performedAt time.
 */
package de.meldalio.sport.domain.action

data class RefreshPage(override val performedAt: Time = 0) : IPageAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
