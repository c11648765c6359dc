/*
 * Adapts an AVVHttpRequest to RxJava 3 so the same request can start either an Observable or a
 * Single; each subscribe overload passes the held request and its emitter to a static
 * AVVHttpRequest method.
 */
package http;

import ag.obraria.avvplayer.task.http.AVVHttpRequest;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.IOException;

public final class AVVHttpRequestSubscriber implements ObservableOnSubscribe, SingleOnSubscribe {
    public AVVHttpRequestSubscriber(AVVHttpRequest request) {
        this.request = request;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) throws IOException {
        AVVHttpRequest.b(this.request, observableEmitter);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) throws IOException {
        AVVHttpRequest.a(this.request, singleEmitter);
    }

    public final AVVHttpRequest request;
}
