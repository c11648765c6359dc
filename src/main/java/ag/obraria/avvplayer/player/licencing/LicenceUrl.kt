/*
 * Turns a configured licence domain into the check URL and delivers it through an Observable, so a
 * bad domain becomes a stream error for LicencingProcess. get picks the domain, build composes and
 * checks the URL, and checkLicenceUrl connects the two inside the emitter.
 */
package ag.obraria.avvplayer.player.licencing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.net.URI

/**
 * Builds the URL of the licence check for a licence domain: "https://<domain>/licence/validate".
 * The domain may be a bare host ("licence.example.org", optionally with a port) or a base URL with
 * scheme ("http://10.0.2.2:8080"); without a domain the default licence server is used.
 */
internal class LicenceUrl {

    /**
     * Emits the check URL once. A domain that gives no valid URL reaches the subscriber as
     * onError (URISyntaxException).
     */
    fun get(domain: String?): Observable<String> {
        // A null, empty or blank domain falls back to DEFAULT_DOMAIN; any other domain only has
        // its surrounding spaces removed.
        val licenceDomain = if (domain.isNullOrBlank()) DEFAULT_DOMAIN else domain.trim()
        // create defers the work until subscription, and an exception thrown by build inside it is
        // delivered as onError.
        return Observable.create { emitter -> checkLicenceUrl(licenceDomain, this, emitter) }
    }

    fun build(domain: String): String {
        val base = if (domain.contains("://")) domain else "https://$domain"
        val url = base.trimEnd('/') + PATH
        // Throws URISyntaxException for anything that is not a usable absolute URL.
        val uri = URI(url)
        // A host that java.net.URI cannot parse as a server name, such as one with an underscore,
        // leaves host null and is rejected here as well.
        if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) {
            throw java.net.URISyntaxException(url, "Licence domain gives no host")
        }
        return url
    }

    companion object {
        const val DEFAULT_DOMAIN = "licence.avvplayer.example"
        const val PATH = "/licence/validate"

        @JvmStatic
        fun checkLicenceUrl(domain: String, licenceUrl: LicenceUrl, emitter: ObservableEmitter<String>) {
            val url = licenceUrl.build(domain)
            // A subscriber that has already disposed receives nothing.
            if (!emitter.isDisposed) {
                emitter.onNext(url)
                emitter.onComplete()
            }
        }
    }
}
