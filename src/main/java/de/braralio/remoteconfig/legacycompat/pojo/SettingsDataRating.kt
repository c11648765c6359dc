/*
 * Holds the rating-prompt settings that Gson reads from the snake_case JSON keys named in each
 * SerializedName annotation, not from the property names.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these values.
 */
data class SettingsDataRating(
    @SerializedName("is_enabled") val isRatingEnabled: Boolean = false,
    @SerializedName("enable_rating_after_video_end") val showAfterVideoEnd: Boolean = false,
    @SerializedName("interval_between_first_and_last_video_in_days") val intervalBetweenFirstAndLastVideoInDays: Int = 10,
    @SerializedName("interval_to_retry_rating_in_days") val intervalToRetryRatingInDays: Int = 92,
    @SerializedName("number_of_vod_to_show_rating") val numberOfVodToShowRating: Int = 5,
    @SerializedName("number_of_live_to_show_rating") val numberOfLiveToShowRating: Int = 2,
)
