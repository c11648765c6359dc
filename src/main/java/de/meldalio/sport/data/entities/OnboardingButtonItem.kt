/*
 * Bundles an onboarding button's text, its kind and the page-change action it fires.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.action.OnboardingPageChanged

data class OnboardingButtonItem(
    val buttonText: String,
    val buttonAction: OnboardingPageChanged,
    val type: OnboardingButtonType
)
