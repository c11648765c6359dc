/*
 * Marks a span by start position and length, with a tracking key; no range checks.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingDataSpanItem(
    val id: String,
    val startPosition: Int,
    val length: Int,
    val trackingKey: String
)
