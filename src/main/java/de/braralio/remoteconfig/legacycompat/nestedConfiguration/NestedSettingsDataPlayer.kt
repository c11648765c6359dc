/*
 * Groups the video player settings into one immutable value: URL and format strings, numeric
 * bitrate limits, an event page refresh interval in seconds and two queueing flags. Equality, hash
 * and text form each cover all nine fields, so any changed setting makes two instances unequal.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataPlayer(
    val videoConfigUrl: String,
    val drmTrackingPixelEndpoint: String,
    val vodFormat: String,
    val liveFormat: String,
    val maxBitrateHls: Int,
    val maxBitrateDash: Int,
    val eventPageRefreshIntervalInS: Int,
    val asyncQueueingHls: Boolean,
    val asyncQueueingDash: Boolean

) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataPlayer) return false

        // The strings are compared first and the Int and Boolean fields last. The order only
        // decides how early a mismatch returns, not the result.
        if (this.videoConfigUrl != other.videoConfigUrl) return false
        if (this.drmTrackingPixelEndpoint != other.drmTrackingPixelEndpoint) return false
        if (this.vodFormat != other.vodFormat) return false
        if (this.liveFormat != other.liveFormat) return false
        if (this.maxBitrateHls != other.maxBitrateHls) return false
        if (this.maxBitrateDash != other.maxBitrateDash) return false
        if (this.eventPageRefreshIntervalInS != other.eventPageRefreshIntervalInS) return false
        if (this.asyncQueueingHls != other.asyncQueueingHls) return false
        if (this.asyncQueueingDash != other.asyncQueueingDash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoConfigUrl.hashCode()
        result = 31 * result + drmTrackingPixelEndpoint.hashCode()
        result = 31 * result + vodFormat.hashCode()
        result = 31 * result + liveFormat.hashCode()
        // Int fields are added without hashing, since an Int's hash is its own value. Each later
        // step multiplies the running sum by 31, wrapping on overflow.
        result = 31 * result + maxBitrateHls
        result = 31 * result + maxBitrateDash
        result = 31 * result + eventPageRefreshIntervalInS
        // Booleans hash to 1231 for true and 1237 for false. Because each term is weighted by 31,
        // the flag pair true/false gives a different hash from false/true.
        result = 31 * result + asyncQueueingHls.hashCode()
        result = 31 * result + asyncQueueingDash.hashCode()

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataPlayer(videoConfigUrl=$videoConfigUrl, " +
            "drmTrackingPixelEndpoint=$drmTrackingPixelEndpoint, vodFormat=$vodFormat, " +
            "liveFormat=$liveFormat, maxBitrateHls=$maxBitrateHls, maxBitrateDash=$maxBitrateDash, " +
            "eventPageRefreshIntervalInS=$eventPageRefreshIntervalInS, asyncQueueingHls=$asyncQueueingHls, " +
            "asyncQueueingDash=$asyncQueueingDash)"
    }
}
