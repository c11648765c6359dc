/*
 * Details of the privacy intro page: one button plus its tracking data.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.backend.cms.model.subobjects.Tracking

data class OnboardingPrivacyIntroPageDetailsItem(
    val button: OnboardingButtonItem,
    val tracking: Tracking,
) : IOnboardingPageDetails
