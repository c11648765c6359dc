/*
 * Holds the content of a standard onboarding page: headline, description, tracking, images, a list
 * of buttons and a tablet flag.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.backend.cms.model.subobjects.Tracking

data class OnboardingPageDetailsItem(
    val headline: String,
    val description: String,
    val tracking: Tracking,
    val images: OnboardingImageItem,
    val buttonList: List<OnboardingButtonItem>,
    val isTablet: Boolean,
) : IOnboardingPageDetails
