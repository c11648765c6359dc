/*
 * Entry point of the licence check: start takes the stored licence and the current time and
 * returns an Observable of the licence to use. It either replays the stored licence or chains
 * LicenceUrl and LicenceValidation, which asks the server.
 */
package ag.obraria.avvplayer.player.licencing

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Decides whether the licence server has to be asked. A stored licence the server confirmed as
 * valid less than a day ago is emitted again as it is; anything else (nothing stored, an invalid
 * verdict, an older check, or a check time in the future) runs a new validation of key and bundle
 * against the licence URL of the domain.
 */
internal class LicencingProcess(
    private val domain: String?,
    private val key: String,
    private val bundle: String
) {

    fun start(storedLicence: Licence, currentTs: Long): Observable<Licence> {
        if (isStillValid(storedLicence, currentTs)) {
            return Observable.just(storedLicence)
        }
        // The URL step runs first, so a URL error ends the stream before any request is made.
        return LicenceUrl().get(domain)
            .flatMap { licenceCheckUrl -> LicenceValidation(licenceCheckUrl, bundle, key).validate(currentTs) }
    }

    private fun isStillValid(licence: Licence, currentTs: Long): Boolean {
        val age = currentTs - licence.ts
        // Example: ts 1_000 with currentTs 1_000 + 86_399_999 reuses the licence. One millisecond
        // later, or a currentTs below ts after a clock change, asks the server again.
        return licence.valid && age >= 0 && age < REVALIDATION_INTERVAL_MS
    }

    companion object {
        val REVALIDATION_INTERVAL_MS: Long = TimeUnit.HOURS.toMillis(24)
    }
}
