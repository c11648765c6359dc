package de.braralio.remoteconfig.legacycompat.nestedConfiguration

/**
 * Holds rating settings as one value compared and hashed over all six fields: an enabled flag, a
 * show-after-video flag, and four Int thresholds counting watched videos and days.
 */
class NestedSettingsDataRating(
    val isEnabled: Boolean,
    val showAfterVideo: Boolean,
    val numberOfVodWatched: Int,
    val numberOfLiveWatched: Int,
    val retryAfterDays: Int,
    val daysBetweenFirstAndLastVideo: Int
) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataRating) return false

        // Checks run in declaration order and stop at the first differing field.
        if (this.isEnabled != other.isEnabled) return false
        if (this.showAfterVideo != other.showAfterVideo) return false
        if (this.numberOfVodWatched != other.numberOfVodWatched) return false
        if (this.numberOfLiveWatched != other.numberOfLiveWatched) return false
        if (this.retryAfterDays != other.retryAfterDays) return false
        if (this.daysBetweenFirstAndLastVideo != other.daysBetweenFirstAndLastVideo) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with both flags false and all four Ints zero, the hash starts at 1237 and
        // becomes 1237*31+1237 = 39584. It is then multiplied by 31 four times with nothing added,
        // and 39584*923521 wraps around within Int range.
        var result = isEnabled.hashCode()
        result = 31 * result + showAfterVideo.hashCode()
        result = 31 * result + numberOfVodWatched
        result = 31 * result + numberOfLiveWatched
        result = 31 * result + retryAfterDays
        result = 31 * result + daysBetweenFirstAndLastVideo

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataRating(isEnabled=$isEnabled, showAfterVideo=$showAfterVideo, " +
            "numberOfVodWatched=$numberOfVodWatched, numberOfLiveWatched=$numberOfLiveWatched, " +
            "retryAfterDays=$retryAfterDays, daysBetweenFirstAndLastVideo=$daysBetweenFirstAndLastVideo)"
    }
}
