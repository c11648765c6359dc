/*
 * Holds one CDN's download counters, bandwidth and ping figures and ban state, read by Gson under
 * snake_case keys. hasDownloaded tells whether any transfer was recorded, and subtract turns two
 * cumulative snapshots into the change between them. Only name is public, so callers reach the
 * other fields only through these methods or serialization.
 */
package com.npaw.youbora.lib6.balancer.models

import com.google.gson.annotations.SerializedName

open class CdnStats (
    @SerializedName("name") val name: String,
    @SerializedName("provider") private val provider: String,
    @SerializedName("downloaded_bytes") private val downloadBytes: Long,
    @SerializedName("downloaded_chunks") private val downloadChunks: Int,
    @SerializedName("time") private val downloadTime: Long,
    @SerializedName("errors") private val errors: Int,
    @SerializedName("max_bandwidth") private val maxBandwidth: Long,
    @SerializedName("min_bandwidth") private val minBandwidth: Long,
    @SerializedName("banned") private val banned: Int,
    @SerializedName("unbanned") private val unbanned: Int,
    @SerializedName("avg_ping_time") private val avgPingTime: Long,
    @SerializedName("min_ping_time") private val minPingTime: Long,
    @SerializedName("max_ping_time") private val maxPingTime: Long,
    @SerializedName("is_banned") private val isBanned: Boolean,
    @SerializedName("is_active") private val isActive: Boolean
) {
    /**
     * This is true if any of bytes, chunks or time is positive. A snapshot of all zeros, or a
     * delta from subtract with no progress, gives false.
     */
    fun hasDownloaded() = downloadBytes > 0 || downloadChunks > 0 || downloadTime > 0

    /**
     * Returns the counters accumulated since [stats]; bandwidth, ping and state values are kept from this instance.
     */
    fun subtract(stats: CdnStats?): CdnStats {
        if (stats == null) {
            // A null baseline yields this same instance, so the full cumulative totals act as the
            // delta.
            return this
        }
        // For example, 5000 bytes now minus 3000 earlier gives 2000, and errors, banned and
        // unbanned are subtracted the same way.
        return CdnStats(
            name,
            provider,
            downloadBytes - stats.downloadBytes,
            downloadChunks - stats.downloadChunks,
            downloadTime - stats.downloadTime,
            errors - stats.errors,
            maxBandwidth,
            minBandwidth,
            banned - stats.banned,
            unbanned - stats.unbanned,
            avgPingTime,
            minPingTime,
            maxPingTime,
            isBanned,
            isActive
        )
    }
}
