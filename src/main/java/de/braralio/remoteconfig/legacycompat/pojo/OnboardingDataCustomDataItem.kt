/*
 * Marks a span, given as start_position and length, with an id and a tracking key.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class OnboardingDataCustomDataItem(
    val id: String,
    @SerializedName("start_position")
    val startPosition: Int,
    val length: Int,
    @SerializedName("tracking_key")
    val trackingKey: String
)
