/*
 * Holds an onboarding page's image URLs, where both push images may be null.
 */
package de.meldalio.sport.data.entities

data class OnboardingImageItem(
    val backgroundImageUrl: String,
    val playerImageUrl: String,
    val firstPushImageUrl: String?,
    val secondPushImageUrl: String?,
)
