/*
 * Records a move to another onboarding page, identified by the string nextPageId.
 */
package de.meldalio.sport.domain.action

data class OnboardingPageChanged(
    override val performedAt: Long = 0L,
    val nextPageId: String
) : IOnboardingAction {
    /**
     * Returns a new instance with the given time and the same nextPageId; the original is left
     * unchanged.
     */
    override fun copyWithNewTime(performedAt: Long): OnboardingPageChanged {
        return copy(performedAt = performedAt)
    }
}
