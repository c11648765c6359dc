/*
 * Wraps an HTTP status code and optional body text, and turns the body into a typed value through
 * an AVVParser, either directly or as an Observable. Equality and hashing use status and body
 * together.
 */
package ag.obraria.avvplayer.task.http

import ag.obraria.avvplayer.task.parser.AVVParser

import io.reactivex.rxjava3.core.Observable

class AVVHttpResponse(val status: Int, val body: String?) {


    fun <OUT> parseBody(parser: AVVParser<OUT>): OUT? =
            body?.let { parser.parse(it) }

    /**
     * Emits one parsed value and completes, or errors when the body is null or the parser yields
     * null; a disposed emitter gets nothing.
     */
    fun <OUT : Any> parseBodyObs(parser: AVVParser<OUT>): Observable<OUT> =
            Observable.create { emitter ->
                parseBody(parser).let { parsed ->
                    if (!emitter.isDisposed) {
                        if (parsed != null) {
                            emitter.onNext(parsed)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable("${parser.javaClass.simpleName} returns null"))
                        }
                    }
                }
            }

    override fun toString(): String {
        return "Response: code- $status, body- $body "
    }

    val isStatusOk: Boolean
        get() = status == 200

    override fun hashCode(): Int = status * 31 + (body?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean = other is AVVHttpResponse
            && status == other.status
            && body == other.body
}
