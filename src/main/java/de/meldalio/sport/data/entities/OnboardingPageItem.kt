/*
 * Pairs a page id with a typed details object, and the sealed hierarchy fixes three page kinds,
 * each binding the type parameter to its own details class.
 */
package de.meldalio.sport.data.entities

/**
 * Because the class is sealed, a when over these three subclasses is exhaustive without an else
 * branch.
 */
sealed class OnboardingPageItem<PageDetails : IOnboardingPageDetails>(
    open val id: String,
    open val pageDetails: PageDetails,
){
    data class CommonPageItem(
        override val id: String,
        override val pageDetails: OnboardingPageDetailsItem,
    ) : OnboardingPageItem<OnboardingPageDetailsItem>(
        id,
        pageDetails,
    )

    data class PrivacyIntroPageItem(
        override val id: String,
        override val pageDetails: OnboardingPrivacyIntroPageDetailsItem,
    ) : OnboardingPageItem<OnboardingPrivacyIntroPageDetailsItem>(
        id,
        pageDetails,
    )

    data class LoggedInPageItem(
        override val id: String,
        override val pageDetails: OnboardingLoginPageDetailsItem,
    ) : OnboardingPageItem<OnboardingLoginPageDetailsItem>(
        id,
        pageDetails,
    )
}
