/*
 * Holds one snapshot of peer-to-peer transfer statistics read from JSON through Gson, and can turn
 * two snapshots into the change between them. The caller keeps an earlier snapshot and calls diff
 * on the newer one with it. hasActivity on the result then decides whether that interval moved any
 * data in either direction.
 */
package com.npaw.youbora.lib6.balancer.models

import com.google.gson.annotations.SerializedName

/**
 * Each property binds to the JSON key in its SerializedName annotation, so editing an annotation
 * string changes the keys both read and written. Several names differ from their keys: time feeds
 * downloadTime, peers feeds totalPeers, and the late_* keys feed the discarded* properties.
 */
data class P2PStats(
    @SerializedName("name") val name: String,
    @SerializedName("provider") val provider: String,
    @SerializedName("downloaded_bytes") val downloadBytes: Long,
    @SerializedName("downloaded_chunks") val downloadChunks: Int,
    @SerializedName("time") val downloadTime: Long,
    @SerializedName("uploaded_bytes") val uploadBytes: Long,
    @SerializedName("uploaded_chunks") val uploadChunks: Int,
    @SerializedName("uploaded_time") val uploadTime: Long,
    @SerializedName("errors") val errors: Int,
    @SerializedName("missed_downloaded_chunks") val missedChunks: Int,
    @SerializedName("timeout_errors") val timeoutErrors: Int,
    @SerializedName("other_errors") val otherErrors: Int,
    @SerializedName("max_bandwidth") val maxBandwidth: Long,
    @SerializedName("min_bandwidth") val minBandwidth: Long,
    @SerializedName("banned") val banned: Int,
    @SerializedName("unbanned") val unbanned: Int,
    @SerializedName("avg_ping_time") val avgPingTime: Long,
    @SerializedName("min_ping_time") val minPingTime: Long,
    @SerializedName("max_ping_time") val maxPingTime: Long,
    @SerializedName("is_banned") val isBanned: Boolean,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("active_peers") val activePeers: Int,
    @SerializedName("peers") val totalPeers: Int,
    @SerializedName("late_uploaded_chunks") val discardedUploadedSegment: Int,
    @SerializedName("late_uploaded_bytes") val discardedUploadedBytes: Long,
    @SerializedName("late_downloaded_bytes") val discardedDownloadedBytes: Long
) {

    // True when at least one of the six download or upload counters is above zero. Errors, bans,
    // peers and discarded counts are ignored, and negative values count as no activity. For
    // example, a diff with downloadBytes 0 and uploadChunks 2 returns true.
    fun hasActivity() = downloadBytes > 0
            || downloadChunks > 0
            || downloadTime > 0
            || uploadBytes > 0
            || uploadChunks > 0
            || uploadTime > 0

    // Counters are subtracted; bandwidth, ping, state and peer values are taken from this instance.
    fun diff(stats: P2PStats?): P2PStats {
        // With no earlier snapshot the receiver itself is returned, so the first report carries
        // the full totals.
        return if (stats == null) {
            this
        } else {
            // Each counter is this value minus the argument's, so downloadBytes 500 against an
            // earlier 200 gives 300. If the argument holds the larger value, the result is
            // negative.
            P2PStats(
                name = name,
                provider = provider,
                downloadBytes = downloadBytes - stats.downloadBytes,
                downloadChunks = downloadChunks - stats.downloadChunks,
                downloadTime = downloadTime - stats.downloadTime,
                uploadBytes = uploadBytes - stats.uploadBytes,
                uploadChunks = uploadChunks - stats.uploadChunks,
                uploadTime = uploadTime - stats.uploadTime,
                errors = errors - stats.errors,
                missedChunks = missedChunks - stats.missedChunks,
                timeoutErrors = timeoutErrors - stats.timeoutErrors,
                otherErrors = otherErrors - stats.otherErrors,
                maxBandwidth = maxBandwidth,
                minBandwidth = minBandwidth,
                banned = banned - stats.banned,
                unbanned = unbanned - stats.unbanned,
                avgPingTime = avgPingTime,
                minPingTime = minPingTime,
                maxPingTime = maxPingTime,
                isBanned = isBanned,
                isActive = isActive,
                activePeers = activePeers,
                totalPeers = totalPeers,
                discardedUploadedSegment = discardedUploadedSegment - stats.discardedUploadedSegment,
                discardedUploadedBytes = discardedUploadedBytes - stats.discardedUploadedBytes,
                discardedDownloadedBytes = discardedDownloadedBytes - stats.discardedDownloadedBytes
            )
        }
    }
}
