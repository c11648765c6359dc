/*
 * Login onboarding page details: the login text, a page-change action and a visibility duration in
 * milliseconds.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.action.OnboardingPageChanged

data class OnboardingLoginPageDetailsItem(
    val loginText: String,
    val action: OnboardingPageChanged,
    val loginPageVisibilityDurationInMS: Long
) : IOnboardingPageDetails
