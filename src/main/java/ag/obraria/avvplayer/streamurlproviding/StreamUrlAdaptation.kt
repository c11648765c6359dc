/*
 * Adds a DVR window query parameter to live stream URLs and returns every other URL unchanged.
 * adaptTo decides from the config's stream type and DVR settings, and appendQueryParam rebuilds
 * the URL through java.net.URI so that an existing query and fragment are kept.
 */
package ag.obraria.avvplayer.streamurlproviding

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import java.net.URI

class StreamUrlAdaptation(val streamUrl: String) {

    fun adaptTo(config: AVVConfig): String {
        // A dvrSeconds of -1 or less adds nothing; with allowDvr false and dvrSeconds 3600 the
        // parameter becomes "dw=0".
        if (isLiveStream(config) && config.dvr.dvrSeconds > -1) {
            val dvrParam = "dw=" +
                if (config.dvr.allowDvr) config.dvr.dvrSeconds else 0
            return streamUrl.appendQueryParam(dvrParam)
        }
        return streamUrl
    }

    private fun String.appendQueryParam(param: String): String {
        var newStreamUrl = this
        if (param.isNotEmpty()) {
            val streamUri = urlStringToURI(this)
            val query = if (streamUri.rawQuery != null) streamUri.rawQuery + "&" + param else param
            val fragment = if (streamUri.rawFragment != null) "#" + streamUri.rawFragment else ""
            val newUri = URI(streamUri.toString().substringBefore('#').substringBefore('?') + "?" + query + fragment)
            newStreamUrl = newUri.toString()
        }
        return newStreamUrl
    }

    private fun isLiveStream(config: AVVConfig) = config.streamMetaData.streamType == AVVStreamType.LIVE

    /**
     * URI.create throws IllegalArgumentException for a malformed URL, which propagates out of
     * adaptTo.
     */
    private fun urlStringToURI(streamUrl: String): URI = URI.create(streamUrl.trim())
}
