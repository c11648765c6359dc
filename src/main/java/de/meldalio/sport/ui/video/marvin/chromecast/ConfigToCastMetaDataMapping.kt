/*
 * Supplies the cast layer with metadata taken from an AVVConfig: a title, a subtitle, an image URL
 * and a map of string extras. The title and image come from the stream metadata, and the subtitle
 * comes from the competition. setTarget must run before getExtras, because getExtras reads the
 * stored target and videoId with non-null assertions that throw if either is still null.
 */
package de.meldalio.sport.ui.video.marvin.chromecast

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.chromecast.AVVConfigToCastMetaDataMappingDelegate

import de.meldalio.sport.backend.cms.CmsEndpointProvider
import de.meldalio.sport.ui.util.CastLogger
import de.meldalio.sport.ui.util.UrlUtil

import java.util.HashMap
import java.util.Locale

class ConfigToCastMetaDataMapping : AVVConfigToCastMetaDataMappingDelegate {
    private var target: String? = null
    private var videoId: String? = null

    override fun getTitle(config: AVVConfig): String {
        val title = config.streamMetaData.title
        // An empty title, or the literal text "null" in any case, falls back to the team names, so
        // teamA "A" and teamB "B" give "A-B".
        return if (title.isEmpty() || title.equals("null", ignoreCase = true)) {
            "${config.contentInformation.teamA}-${config.contentInformation.teamB}"
        } else
            title
    }

    override fun getSubTitle(config: AVVConfig): String {
        return config.contentInformation.competition
    }

    override fun getWebImageUrl(config: AVVConfig): String {
        val imgUrl = config.streamMetaData.image
        // The image path is passed along with the CMS endpoint and a fixed parameter set for an
        // 850 by 500 crop.
        val imgData = UrlUtil.completeRelativeUrl(
            imgUrl,
            CmsEndpointProvider.getEndpoint(),
            mapOf("w" to "850", "h" to "500", "fit" to "crop")
        )
        CastLogger.logd("CastImage", imgData)
        return imgData
    }

    override fun getExtras(config: AVVConfig): Map<String, String> {
        val metaDataExtras: MutableMap<String, String> = HashMap()
        val streamMetaDataDate = config.streamMetaData.date
        // The date key is added only when the stream has a date, but the target and videoid keys
        // are always written.
        if (streamMetaDataDate != null) {
            metaDataExtras[CAST_METADATA_DATE] = streamMetaDataDate.printDate("dd. MMMM HH:mm", Locale.GERMAN, null)
        }
        metaDataExtras[CAST_METADATA_TARGET] = target!!
        metaDataExtras[CAST_METADATA_VIDEOID] = videoId!!
        return metaDataExtras
    }


    fun setTarget(target: String?, videoId: String?) {
        this.target = target
        this.videoId = videoId
    }

    companion object {
        const val CAST_METADATA_TARGET = "target"
        const val CAST_METADATA_VIDEOID = "videoid"
        const val CAST_METADATA_DATE = "videodate"
    }
}
