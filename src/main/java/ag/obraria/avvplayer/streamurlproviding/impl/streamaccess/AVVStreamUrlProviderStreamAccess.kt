/*
 * Resolves a playable stream URL by requesting a stream-access endpoint and interpreting its
 * answer. On subscription the Single picks the endpoint with StreamAccessUrlPicker and loads it
 * synchronously. A JSON reply goes to streamAccess and any other reply to akamaiStreamAccess. A
 * JSON reply can name a second URL, which is fetched and parsed as an Akamai reply; otherwise its
 * stream field is emitted. Outcomes end in emitStreamUrl or emitError, which skip a disposed
 * emitter. Each success emits the same result object held by the provider.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.settings.AVVSettings
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai.AVVAkamaiStreamAccessParser
import ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai.AVVAkamaiStreamAccessStatus
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.AVVUrlUtil
import ag.obraria.avvplayer.util.ifNotEmpty
import ag.obraria.avvplayer.util.isJson
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.IOException

/**
 * A top-level constant in this package, used as the log tag for every message here.
 */
const val TAG = "StreamAccessProvider"

class AVVStreamUrlProviderStreamAccess : AVVStreamUrlProvider {

    /**
     * POST by default; it applies only to the first request, while the follow-up fetch of the
     * access URL is built from the URL alone.
     */
    override var requestData: AVVRequestData = AVVPostRequestData()

    /**
     * An identity parser that returns the response body as a string.
     */
    private val stringParser = object : AVVParser<String> {
        override fun parse(input: String): String = input
    }

    override val type = "StreamAccess"
    /**
     * The timestamp, three minutes after construction, is fixed once per provider instance, and
     * repeated calls reuse and add to this one result.
     */
    private val result = AVVStreamUrlProviderResult(AVVSettings.instance.currentTimeMillis() + 180000 /* 3 min */)

    override fun streamUrl(data: HashMap<String, Any>): Single<AVVStreamUrlProviderResult> {
        return Single.create<AVVStreamUrlProviderResult> { emitter ->
            try {
                // A missing or non-String URL makes the picker throw, and the catch below turns
                // that into onError.
                val urls = StreamAccessUrlPicker(data).get()
                val response = load(AVVRequestDef(urls, requestData), emitter)
                AVVLog.d(TAG, "response= $response")
                val emitterResponse = response?.ifNotEmpty()
                emitterResponse?.let {
                    if (it.isJson()) {
                        streamAccess(it, emitter)
                    } else {
                        akamaiStreamAccess(it, emitter)
                    }
                    // Returning here keeps the fallback load error from firing after a branch has
                    // already emitted.
                    return@create
                }
                // Reached for a null or empty body; if load has already emitted an IOException,
                // the emitter is disposed and emitError does nothing.
                emitError(emitter, AVVError.create(AVVError.Type.StreamAccessLoadError))
            } catch (throwable: Throwable) {
                emitError(emitter, throwable)
            }
        }
    }

    private fun streamAccess(response: String, emitter: SingleEmitter<AVVStreamUrlProviderResult>) {
        val streamAccess = AVVStreamAccessParser().parse(response)
        // Covers an explicit "error" status and a response that has no status at all.
        if (streamAccess.status == "error") {
            val error = AVVError.create(streamAccess.code, streamAccess.message ?: "", streamAccess.message ?: "", streamAccess.code)
            AVVLog.e(TAG, "error= ${error.technicalDescription}")
            emitError(emitter, error)
            return
        }
        // An empty access list makes get(0) throw, which the outer catch reports.
        val mainUrl = streamAccess.data?.streamAccess?.get(0)
        val streamUrl = streamAccess.data?.stream
        // The DRM token is stored on the shared result before it is known whether any URL will be
        // emitted.
        result.drmToken = streamAccess.data?.drmToken
        // A non-empty access URL takes precedence over the stream field.
        val emitterUrl = mainUrl?.ifNotEmpty()
        emitterUrl?.let {
            val url = AVVUrlUtil.addHttpToUrl(it)
            try {
                val request = AVVHttpRequest(AVVRequestDef(url))
                AVVLog.d(TAG, "$request")
                val response = request.load().parseBody(stringParser)
                if (response != null) {
                    akamaiStreamAccess(response, emitter)
                }
            } catch (exception: IOException) {
                emitError(emitter, exception)
            }
            // Returning here means the stream field is ignored whenever an access URL was present.
            return
        }
        emitStreamUrl(emitter, streamUrl)
    }

    private fun akamaiStreamAccess(response: String, emitter: SingleEmitter<AVVStreamUrlProviderResult>) {
        // A null parse result throws NullPointerException, which the outer catch emits as an
        // error.
        val akamaiStreamResult = AVVAkamaiStreamAccessParser().parse(response)!!
        val streamUrl = akamaiStreamResult.streamUrl + "?hdnea=" + akamaiStreamResult.authentication
        val status = akamaiStreamResult.status
        if (status == AVVAkamaiStreamAccessStatus.SUCCESS && akamaiStreamResult.streamUrl.isNotEmpty()) {
            emitStreamUrl(emitter, streamUrl)
        } else {
            // A failing status that has no mapped error type falls back to StreamAccessLoadError.
            val errorType = status.errorType ?: AVVError.Type.StreamAccessLoadError
            val error = AVVError.create(errorType)
            AVVLog.e(TAG, "error= ${error.technicalDescription}")
            emitError(emitter, error)
        }
    }

    private fun load(requestDef: AVVRequestDef, emitter: SingleEmitter<AVVStreamUrlProviderResult>): String? {
        return try {
            val request = AVVHttpRequest(requestDef)
            AVVLog.d(TAG, "$request")
            request.load().parseBody(stringParser)
        } catch (exception: IOException) {
            emitError(emitter, exception)
            null
        }
    }

    private fun emitError(emitter: SingleEmitter<AVVStreamUrlProviderResult>, t: Throwable) {
        // A subscriber that has already been disposed is not signalled.
        if (!emitter.isDisposed) emitter.onError(t)
    }

    private fun emitStreamUrl(emitter: SingleEmitter<AVVStreamUrlProviderResult>, streamUrl: String?) {
        if (!emitter.isDisposed) {
            // A null or empty URL becomes StreamAccessStreamNotFound instead of a success.
            if (!streamUrl.isNullOrEmpty()) {
                addStreamUrlToResult(streamUrl)
                emitter.onSuccess(result)
            } else {
                emitError(emitter, AVVError.create(AVVError.Type.StreamAccessStreamNotFound))
            }
        }
    }

    private fun addStreamUrlToResult(streamUrl: String?) {
        streamUrl?.let {
            // The URL is added as the Main entry of the shared result that is emitted afterwards.
            result.addStreamUrl(AVVStreamUrlProviderResult.Type.Main, it)
        }
    }
}
