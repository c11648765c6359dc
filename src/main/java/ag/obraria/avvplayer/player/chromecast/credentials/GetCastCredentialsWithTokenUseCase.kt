/*
 * Derives Chromecast credentials from the token headers returned for the Chromecast purpose,
 * keeping only one header value.
 */
package ag.obraria.avvplayer.player.chromecast.credentials

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.TokenPurpose
import io.reactivex.rxjava3.core.Single

internal class GetCastCredentialsWithTokenUseCase(
    private val getTokenHeaderUseCase: GetTokenHeaderUseCase,
) : GetCastCredentialsUseCase {

    /**
     * Takes the value under the last key in the map's iteration order, so {"A" to "x", "B" to "y"}
     * yields "y", and an empty map yields an empty string.
     */
    override operator fun invoke(): Single<String> =
        getTokenHeaderUseCase(
            TokenPurpose.Chromecast
        ).map { headers ->
            if (headers.keys.isNotEmpty()) headers[headers.keys.last()] ?: "" else ""
        }
}
