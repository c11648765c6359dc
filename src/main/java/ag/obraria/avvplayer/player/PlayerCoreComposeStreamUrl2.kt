/*
 * Ignores its Unit input and returns the provider's stream URL source for the configured provider
 * data; as an RxJava Function it fits a flatMap after a step that emits Unit, and it subscribes to
 * nothing itself.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.streamurlproviding.StreamUrlProviderInfo

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class PlayerCoreComposeStreamUrl2(
    private val streamUrlProvider: AVVStreamUrlProvider,
    private val configStreamUrlProvider: StreamUrlProviderInfo
) : Function<Unit, SingleSource<out AVVStreamUrlProviderResult>>
{
    override fun apply(unit: Unit): SingleSource<out AVVStreamUrlProviderResult>
    {
        return streamUrlProvider.streamUrl(configStreamUrlProvider.data)
    }
}
