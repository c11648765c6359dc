/*
 * Merges the extra headers into the configuration's stream URL request data, then hands that same
 * request data object to the provider, returning Unit for use in an RxJava step.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider

import io.reactivex.rxjava3.functions.Function

internal class PlayerCoreComposeStreamUrl1(
    private val config: AVVConfig,
    private val streamUrlProvider: AVVStreamUrlProvider
) : Function<Map<String, String>, Unit>
{
    override fun apply(extraHeaders: Map<String, String>)
    {
        config.streamUrlProviderInfo.requestData.headers.putAll(extraHeaders)
        streamUrlProvider.requestData = config.streamUrlProviderInfo.requestData
    }
}
