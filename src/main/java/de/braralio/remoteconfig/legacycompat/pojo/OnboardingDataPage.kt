/*
 * Describes one onboarding page read from JSON, grouping its text, buttons, span items, images and
 * login settings.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-null; span_items fills customData and tracking_key fills viewTrackingKey.
 */
data class OnboardingDataPage(
    val id: String,
    val header: String?,
    val description: String?,
    @SerializedName("tracking_key")
    val viewTrackingKey: String?,
    val buttons: List<OnboardingDataButtonItem>?,
    @SerializedName("span_items")
    val customData: List<OnboardingDataCustomDataItem>?,
    val images: Map<String, String>?,
    @SerializedName("login_text")
    val loginText: String?,
    val action: String?,
    @SerializedName("login_page_visibility_duration_in_ms")
    val visibilityDurationInMs: Int?
)
