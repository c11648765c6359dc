/*
 * Rating settings carried as an ISettingsItem: an enable flag, watch counts for VOD and live
 * videos, and two values measured in days.
 */
package de.meldalio.sport.data.entities.config

data class RatingSettingsItem(
    val isEnabled: Boolean,
    val showAfterVideo: Boolean,
    val numberOfVodWatched: Int,
    val numberOfLiveWatched: Int,
    val retryAfterDays: Int,
    val daysBetweenFirstAndLastVideo: Int
) : ISettingsItem
