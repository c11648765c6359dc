/*
 * Checks a licence by posting the bundle and key as a JSON body to the given URL and turning the
 * reply into a Licence stamped with the caller's timestamp. validate wraps the blocking HTTP call
 * in a cold Observable, so every subscription sends a fresh request. subscribeValidation relays
 * those events into another emitter.
 */
package ag.obraria.avvplayer.player.licencing

import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import org.json.JSONObject

internal class LicenceValidation(
    licenceCheckUrl: String,
    private val bundle: String,
    private val key: String
) {

    /**
     * Built once in the constructor, so every request from this instance carries the same bundle
     * and key.
     */
    private val licenceCheckBody = JSONObject().also {
        it.put("bundle", bundle)
        it.put("key", key)
    }

    private val requestDef =
        AVVRequestDef(
            licenceCheckUrl,
            AVVPostRequestData(body = licenceCheckBody)
        )

    fun validate(currentTs: Long): Observable<Licence> {
        return Observable.create { emitter ->
            println(requestDef.toString())
            val parsed = AVVHttpRequest(requestDef).load()
                .parseBody(LicenceValidationResponseParser())
            // When parseBody yields null, valid becomes false and reason empty, so
            // Licence(currentTs, false, "") is still emitted rather than an error.
            val valid = parsed?.first ?: false
            val reason = parsed?.second ?: ""
            emitResult(emitter, currentTs, valid, reason)
        }
    }

    private fun emitResult(
        emitter: ObservableEmitter<Licence>,
        currentTs: Long,
        valid: Boolean,
        reason: String
    ) {
        val result = Licence(currentTs, valid, reason)
        println("return $result")
        // Once the subscriber has disposed, the result is dropped instead of being emitted.
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    companion object {
        /**
         * Entry for LicenceValidationTask: runs validate(currentTs) and forwards its events to the
         * given emitter.
         */
        @JvmStatic
        fun subscribeValidation(validation: LicenceValidation, currentTs: Long, emitter: ObservableEmitter<Licence>) {
            // Setting the inner subscription as the emitter's disposable means disposing the outer
            // stream also cancels validate. tryOnError drops the error quietly if the outer
            // subscriber is already gone.
            emitter.setDisposable(
                validation.validate(currentTs).subscribe(emitter::onNext, { e -> emitter.tryOnError(e) }, emitter::onComplete)
            )
        }
    }
}
