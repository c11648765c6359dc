/*
 * Turns an AVVRequestDef into an OkHttp call. Headers, content type, method and body are copied
 * into a Request.Builder at construction, while the URL is checked and set only when load runs.
 * load blocks until the call finishes and returns the status code and body text. loadObs and
 * loadSingle wrap load in RxJava sources that run it on subscription.
 */
package ag.obraria.avvplayer.task.http

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class AVVHttpRequest(
    private val httpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build(),
    private val requestDef: AVVRequestDef
) {

    /**
     * This constructor uses a plain OkHttpClient rather than the 30-second connect timeout of the
     * primary default.
     */
    constructor(requestDef: AVVRequestDef) : this(OkHttpClient(), requestDef)

    private var requestBuilder: Request.Builder = Request.Builder()

    init {
        requestDef.requestData.headers.forEach { requestBuilder.addHeader(it.key, it.value) }

        requestDef.requestData.contentType?.let { contentType ->
            requestBuilder.addHeader("Content-Type", contentType)
        }

        // The body and method are captured once here, so later edits to the request data are not
        // sent, whereas the URL is read on every load.
        requestBuilder.method(requestDef.requestData.method, requestDef.requestData.requestBody)
    }

    @Throws(IOException::class, MalformedURLException::class)
    fun load(): AVVHttpResponse {
        // The URL is read at load time, so a url assigned to the definition after construction is
        // the one requested.
        if (requestDef.isUrlValid)
            requestBuilder.url(requestDef.url)
        else
            throw MalformedURLException("${requestDef.url} is not a valid URL")

        val resp =
            httpClient.newCall(requestBuilder.build()).execute()

        // The whole body is read into a string, and the result is null when the response has no
        // body.
        return AVVHttpResponse(resp.code, resp.body?.string())
    }

    fun loadObs(): Observable<AVVHttpResponse> = Observable.create { emitter ->
        val result = load()
        // An exception thrown by load escapes the create lambda and reaches the subscriber as
        // onError.
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    fun loadSingle(): Single<AVVHttpResponse> = Single.create { emitter ->
        val result = load()
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }

    override fun toString(): String {
        return "url: ${requestDef.url}\n${requestDef.requestData}\n\n\n"
    }
}
