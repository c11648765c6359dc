/*
 * Declares an onboarding data type with no members, so it only groups implementers.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

interface INestedOnboardingData {
}
