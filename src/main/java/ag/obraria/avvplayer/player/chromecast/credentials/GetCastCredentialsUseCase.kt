/*
 * Contract for obtaining Chromecast credentials as a single string emitted by a Single.
 */
package ag.obraria.avvplayer.player.chromecast.credentials

import io.reactivex.rxjava3.core.Single

interface GetCastCredentialsUseCase {
    operator fun invoke(): Single<String>
}
