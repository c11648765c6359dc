/*
 * Resolves a stream access URL into playable stream URLs for the player. streamUrl posts to the
 * URL given under the streamAccessUrl key, parses the reply with TelekomCDNParser and emits either
 * the result object, filled with the main and optional backup URLs plus the multi-DRM token, or an
 * error. The single result instance lives as long as the provider, so every successful call adds
 * to and emits the same object.
 */
package de.meldalio.sport.ui.video.marvin.streamurlprovider

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProvider
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber
import java.util.HashMap

class TelekomCDNStreamUrlProvider: AVVStreamUrlProvider {
    private val tag = "TelekomCDNStreamUrlProvider"
    override var requestData: AVVRequestData = AVVPostRequestData()
    override val type: String = "TelekomCDN"
    val result: AVVStreamUrlProviderResult = AVVStreamUrlProviderResult()

    override fun streamUrl(data: HashMap<String, Any>): Single<AVVStreamUrlProviderResult> {
        // The request is made and parsed inside create, so it runs when and on the thread where
        // the Single is subscribed.
        return Single.create { emitter ->
            if((data["streamAccessUrl"] is String)) {
                val streamAccessUrl = data["streamAccessUrl"] as String
                val requestDef = AVVRequestDef(streamAccessUrl, requestData)
                val telekomCDNStream = AVVHttpRequest(requestDef).load().parseBody(TelekomCDNParser())
                val telekomCDNStreamInternal = telekomCDNStream
                if (telekomCDNStreamInternal != null) {
                    // The DRM token is stored before the status check, so it is set on the result
                    // even when an error is emitted afterwards.
                    result.drmToken = telekomCDNStreamInternal.multiDrmToken
                    if(telekomCDNStreamInternal.status == "error") {
                        val error = AVVError.create(AVVError.Type.StreamAccessLoadError, telekomCDNStreamInternal.message ?: "", telekomCDNStreamInternal.code)
                        Timber.e(tag, "error= " + error.technicalDescription)
                        emitError(emitter, error)
                    } else {
                        emitStreamUrl(emitter, telekomCDNStreamInternal.mainStream, telekomCDNStreamInternal.backupStream)
                    }
                } else {
                    // A null parse result becomes a generic load error with no message or code.
                    emitError(emitter, AVVError.create(AVVError.Type.StreamAccessLoadError))
                }
            } else {
                // A missing or non-String value for streamAccessUrl fails the Single with
                // IllegalArgumentException before any request is made.
                emitError(emitter, IllegalArgumentException("Input Data: " + data.javaClass.simpleName + " does not include expected Type for key streamAccessUrl : String"))
            }
        }
    }

    private fun addUrlToResult(mainUrl: String?, backupUrl: String?) {
        if (mainUrl != null) {
            result.addStreamUrl(AVVStreamUrlProviderResult.Type.Main, mainUrl)
        }
        // Only null is filtered here, so an empty backup string is still added.
        if (backupUrl != null) {
            result.addStreamUrl(AVVStreamUrlProviderResult.Type.Backup, backupUrl)
        }
    }

    private fun emitError(emitter: SingleEmitter<AVVStreamUrlProviderResult>, e: Throwable) {
        // Nothing is emitted to a subscriber that has already disposed.
        if(!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    private fun emitStreamUrl(emitter: SingleEmitter<AVVStreamUrlProviderResult>, mainStream: String?, backupStream: String?) {
        if(!emitter.isDisposed) {
            // A null or empty main URL, for example when the stream object had no dash key, yields
            // StreamAccessStreamNotFound and adds nothing to the result.
            if (mainStream?.isNotEmpty() == true) {
                addUrlToResult(mainStream, backupStream)
                emitter.onSuccess(result)
            } else {
                emitError(emitter, AVVError.create(AVVError.Type.StreamAccessStreamNotFound))
            }
        }
    }
}
