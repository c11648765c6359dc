/*
 * Builds AppAuth requests for two steps: the authorization-code login and refreshing tokens. Both
 * requests carry the current MiscSettings session id as an extra parameter. When offline access is
 * asked for, the authorization request adds the scopes that let a refresh token be issued. The
 * token request then trades such a refresh token for a token scoped to one LoginTokenType.
 */
package de.meldalio.sport.domain.usecase.login

import android.net.Uri

import de.meldalio.sport.presentation.settings.MiscSettings

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest

fun createAuthorizationRequest(
    clientId: String,
    redirectUri: String,
    offlineAccess: Boolean,
    authorizationServiceConfiguration: AuthorizationServiceConfiguration,
): AuthorizationRequest =
    AuthorizationRequest.Builder(
        authorizationServiceConfiguration,
        clientId,
        ResponseTypeValues.CODE,
        Uri.parse(redirectUri),
    ).setPrompt("x-no-sso")
        .setAdditionalParameters(
            mapOf(
                "X-Request-Session-Id" to MiscSettings.sessionId,
                "x-show-cancel" to "true",
            )
        ).apply {
            // Without offline access the scope is cleared, so not even openid is requested.
            if (offlineAccess) setScopes("openid", "offline_access")
            else setScope(null)
        }
        .build()

fun createTokenRequest(
    clientId: String,
    redirectUri: String,
    refreshToken: String,
    tokenType: LoginTokenType,
    authorizationServiceConfiguration: AuthorizationServiceConfiguration,
): TokenRequest =
    TokenRequest.Builder(
        authorizationServiceConfiguration,
        clientId,
    )
        .setGrantType(GrantTypeValues.REFRESH_TOKEN)
        .setRefreshToken(refreshToken)
        .setScope(tokenType.value)
        .setAdditionalParameters(
            mapOf(
                "X-Request-Session-Id" to MiscSettings.sessionId,
            )
        )
        .apply {
            // Only the CTPS type sends a redirect URI with the refresh request.
            if (tokenType == LoginTokenType.CTPS)
                setRedirectUri(Uri.parse(redirectUri))
        }
        .build()
