/*
 * Describes one onboarding button read by Gson, where any field may be null and tracking_key fills
 * trackingKey.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class OnboardingDataButtonItem(
    val type: String?,
    val text: String?,
    val action: String?,
    @SerializedName("tracking_key")
    val trackingKey: String?
)
