package ag.obraria.avvplayer.authorization

import io.reactivex.rxjava3.core.Single

/**
 * Provides the token header for the given token purpose
 */
interface GetTokenHeaderUseCase {
    /**
     * Each call yields a Single that emits the header name-to-value pairs to attach for the given
     * purpose.
     */
    operator fun invoke(purpose: TokenPurpose): Single<Map<String, String>>
}
