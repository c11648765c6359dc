/*
 * Adapts a blocking HttpRequest to an RxJava source; the request runs on the thread that
 * subscribes.
 */
package de.meldalio.sport.data.cms

import de.braralio.io.http.HttpRequest
import de.braralio.io.http.HttpResponse

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The source CmsApi wraps around each HttpRequest. Every subscription executes the request once
 * and emits its response, whatever the status; a thrown exception reaches the subscriber as
 * onError through Observable.create.
 */
class HttpRequestOnSubscribe(private val httpRequest: HttpRequest) : ObservableOnSubscribe<HttpResponse> {

    override fun subscribe(emitter: ObservableEmitter<HttpResponse>) {
        // The single onNext is followed by onComplete; if execute() throws, neither is reached.
        emitter.onNext(httpRequest.execute())
        emitter.onComplete()
    }
}
