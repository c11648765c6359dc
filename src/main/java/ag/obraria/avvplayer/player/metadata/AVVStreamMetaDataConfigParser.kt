/*
 * Turns a JSON config object into AVVStreamMetaData. The stream type passed to the builder comes
 * from isLivestream. Each optional key goes to its builder setter through the getOrSkip helpers,
 * and build is called once all keys are handled.
 */
package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.util.getOrSkipBoolean
import ag.obraria.avvplayer.util.getOrSkipString

import org.json.JSONObject

internal class AVVStreamMetaDataConfigParser : ConfigItemParser<AVVStreamMetaData> {

    override fun parse(json: JSONObject): AVVStreamMetaData {
        return AVVStreamMetaData.Builder(
            if (json.optBoolean("isLivestream")) {
                AVVStreamType.LIVE
            } else {
                AVVStreamType.VOD
            }
        ).apply {
            json.getOrSkipString("title") {
                title(it)
            }
            json.getOrSkipString("image") {
                image(it)
            }
            json.getOrSkipString("backgroundImage") {
                backgroundImage(it)
            }
            json.getOrSkipString("date") {
                date(it)
            }
            json.getOrSkipBoolean("isLive") {
                isLive(it)
            }
            json.getOrSkipBoolean("isDelivered") {
                isDelivered(it)
            }
            // The JSON key pathToIsLive feeds streamStatusRequest, even though the two names
            // differ.
            json.getOrSkipString("pathToIsLive") {
                streamStatusRequest(it)
            }
            json.getOrSkipString("distributionType") {
                // Unknown distribution types are ignored
                AVVStreamType.fromString(it)?.let { type ->
                    distributionType(type)
                }
            }
        }.build()
    }
}
