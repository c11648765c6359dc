/*
 * Turns a stream URL passed directly in the input map into a provider result without a network
 * request. The returned Single reads the "streamUrl" key when subscribed, then either emits a new
 * result holding that URL as its Main entry or fails with IllegalArgumentException when the value
 * is absent, not a String, or empty.
 */
package ag.obraria.avvplayer.streamurlproviding.impl

import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.task.http.AVVGetRequestData
import ag.obraria.avvplayer.task.http.AVVRequestData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class AVVStreamUrlProviderBase : AVVStreamUrlProvider {

    override val type = "Base"
    /**
     * Defaults to a GET request definition, which this class never reads.
     */
    override var requestData: AVVRequestData = AVVGetRequestData()

    override fun streamUrl(data: HashMap<String, Any>): Single<AVVStreamUrlProviderResult> {
        return Single.create<AVVStreamUrlProviderResult> { emitter ->
            when (val streamUrl = data["streamUrl"]) {
                is String -> {
                    if (streamUrl.isEmpty()) {
                        // The return stops the lambda so that onSuccess is not also called after
                        // onError.
                        emitter.onError(IllegalArgumentException("Input Data: ${data::class.java.simpleName} stream Url is empty"))
                        return@create
                    }
                    emitStreamUrl(emitter, streamUrl)
                }
                else -> {
                    // The message names the map's class, such as HashMap, not the offending
                    // value's type.
                    emitter.onError(IllegalArgumentException("Input Data: ${data::class.java.simpleName} does not include expected Type for key streamUrl : ${String::class.java.simpleName}"))
                }
            }
        }
    }

    private fun emitStreamUrl(emitter: SingleEmitter<AVVStreamUrlProviderResult>, streamUrl: String) {
        // Each subscription builds its own result, so separate calls share no state.
        val result = AVVStreamUrlProviderResult()
        result.addStreamUrl(AVVStreamUrlProviderResult.Type.Main, streamUrl)
        emitter.onSuccess(result)
    }
}
