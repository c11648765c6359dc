/*
 * Revokes a refresh token via the CMS API, at the caller's base URL plus a fixed path.
 */
package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi

import io.reactivex.rxjava3.core.Observable

class RevokeMagentaTokenUseCase(
    private val repository: CmsApi,
) : IRevokeMagentaTokenUseCase {

    /**
     * No leading slash, so baseUrl must end with one.
     */
    private val path = "oauth2/revoke"
    override suspend fun invoke(
        baseUrl: String,
        clientId: String,
    ): Observable<Boolean> =
        repository.revokeMagentaRefreshToken("$baseUrl$path", clientId)

}
