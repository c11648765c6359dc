/*
 * Marker interface with no members for onboarding page detail types.
 */
package de.meldalio.sport.data.entities

interface IOnboardingPageDetails
