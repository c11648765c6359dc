/*
 * Revokes the app session via the CMS API, building the URL from the API's configured web base URL
 * and a fixed logout path.
 */
package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi

import io.reactivex.rxjava3.core.Observable

class RevokeObrariaTokenUseCase(
    private val repository: CmsApi,
) : IRevokeObrariaTokenUseCase {

    private val path = "/service/auth/app/logout"
    override suspend fun invoke(): Observable<Boolean> =
        repository.revokeObrariaToken("${repository.cmsEndpoints.webBaseUrl}$path")
}
