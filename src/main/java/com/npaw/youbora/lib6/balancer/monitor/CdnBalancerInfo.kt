/*
 * Keeps the last balancer statistics loaded from a private app file and reports them either as
 * per-interval JSON or as plain totals. loadStats must run before the getters or toJson return
 * anything; until then they give null or an empty object. toJson compares the loaded values
 * against baselines held in lastCdnStats and lastP2PStats. It moves those baselines forward only
 * when called with reset set, so repeated calls without reset report the same growth again.
 */
package com.npaw.youbora.lib6.balancer.monitor

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.balancer.models.BalancerStats
import com.npaw.youbora.lib6.balancer.models.CdnStats
import com.npaw.youbora.lib6.balancer.models.P2PStats
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader

open class CdnBalancerInfo {

    private var balancerStats: BalancerStats? = null
    private var lastCdnStats = mutableMapOf<String, CdnStats>()
    private var lastP2PStats: P2PStats? = null

    /**
     * Each CDN whose change since its baseline passes hasDownloaded is added under its name, and
     * the P2P change is added under its name when hasActivity holds. A baseline moves only for
     * entries that were actually reported, so a quiet CDN keeps its older baseline.
     */
    fun toJson(reset: Boolean): JsonObject {
        val json = JsonObject()
        if (balancerStats == null) return json
        val cdnStats = balancerStats?.cdnStats
        cdnStats?.cdns?.forEach {
            val lastStat = lastCdnStats[it.name]
            val stat = it.subtract(lastStat)
            if (stat.hasDownloaded()) {
                json.add(stat.name, YouboraUtil.toJsonTree(stat))
                if (reset) {
                    lastCdnStats[it.name] = it
                }
            }
        }

        val currentP2pStats = balancerStats?.p2pStats
        val diffP2PStats = currentP2pStats?.diff(lastP2PStats)
        diffP2PStats?.let {
            if (it.hasActivity()) {
                json.add(
                    it.name,
                    YouboraUtil.toJsonTree(it)
                )
                if (reset) {
                    lastP2PStats = currentP2pStats
                }
            }
        }

        return json
    }

    fun getProvider(): String? {
        return balancerStats?.version
    }

    fun getP2PName(): String? {
        return balancerStats?.profileName
    }

    fun getCdnName(): String? {
        return balancerStats?.cdnStats?.responseUUID
    }

    fun getTotalBytes(): Long? {
        // Null only when nothing has been loaded; otherwise a missing CDN or P2P part counts as
        // zero, so 1000 CDN bytes with no P2P stats gives 1000.
        return balancerStats?.let { (getCdnBytes() ?: 0L) + (getP2PDownloadBytes() ?: 0L) }
    }

    fun getCdnBytes(): Long? {
        return balancerStats?.cdnStats?.totalDownloadedBytes
    }

    fun getP2PDownloadBytes(): Long? {
        return balancerStats?.p2pStats?.downloadBytes
    }

    fun getP2PUploadBytes(): Long? {
        return balancerStats?.p2pStats?.uploadBytes
    }

    fun loadStats(context: Context) {
        var jsonString = ""
        var newBalancerStats: BalancerStats? = null
        try {
            // readLine drops line breaks, so the lines are joined without separators before the
            // text goes to the Gson object's c call. Empty text leaves newBalancerStats null.
            context.openFileInput("balancer_stats.json").use { fileInputStream ->
                InputStreamReader(fileInputStream).use { inputStreamReader ->
                    BufferedReader(inputStreamReader).use { bufferedReader ->
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while ((bufferedReader.readLine().also { line = it }) != null) {
                            stringBuilder.append(line)
                        }
                        jsonString = stringBuilder.toString()
                        newBalancerStats = if (jsonString.isNotEmpty()) {
                            YouboraUtil.getGson().c(BalancerStats::class.java, jsonString)
                        } else {
                            null
                        }
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            // ignore
        } catch (e: MalformedJsonException) {
            YouboraLog.error("${jsonString}YouboraUtil/ MalformedJsonException: ")
        } catch (e: JsonSyntaxException) {
            YouboraLog.error("${jsonString}YouboraUtil/ JsonSyntaxException: ")
        } catch (e: Exception) {
            YouboraLog.error("${jsonString}YouboraUtil/ Exception: ")
        }
        // The stored stats change only on a non-null result, so a missing, empty or unreadable
        // file keeps the previous snapshot, and the baselines are never cleared here.
        newBalancerStats?.let {
            balancerStats = it
        }
    }

}
