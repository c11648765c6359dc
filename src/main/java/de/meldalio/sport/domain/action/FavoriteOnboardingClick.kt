/*
 * Records an onboarding answer on whether to set a favorite, with its time.
 */
package de.meldalio.sport.domain.action

data class FavoriteOnboardingClick(
    override val performedAt: Long = 0L,
    val setFavorite: Boolean,
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteOnboardingClick = copy(performedAt = newTime)
}
