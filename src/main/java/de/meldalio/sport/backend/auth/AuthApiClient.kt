/*
 * Sends login and logout requests to an authentication backend through Retrofit and passes each
 * result to a listener through a callback adapter. Every call reads the endpoint again through
 * serviceInstance, which builds a new Retrofit service whose scalars converter delivers response
 * bodies as raw strings. When no usable endpoint exists, both calls return without sending a
 * request or notifying the listener.
 */
package de.meldalio.sport.backend.auth

import de.meldalio.sport.backend.auth.callbacks.Laola1LoginCallback
import de.meldalio.sport.backend.auth.callbacks.LogoutCallback
import de.meldalio.sport.backend.auth.listeners.OnLaola1LoginListener
import de.meldalio.sport.backend.auth.listeners.OnLogoutListener
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

object AuthApiClient {
    private const val USE_COMPACT_TOKEN = false
    private const val POST_AUTHORIZATION = "xauthorization"
    private const val POST_TOKEN = "token"

    /**
     * This is rebuilt on every access rather than cached, so an endpoint change applies to the
     * next call. It yields null when the endpoint is null, blank, or contains neither "https" nor
     * "http".
     */
    private val serviceInstance: AuthService?
        get() {
            val endpoint = AuthApiEndpoint.getEndpoint()

            val baseURL = if (endpoint.isNullOrBlank() ||
                    (!endpoint.contains("https") && !endpoint.contains("http")))
                null
            else
                endpoint

            return if (baseURL != null)
                Retrofit.Builder()
                        .baseUrl(baseURL)
                        .client(de.meldalio.sport.backend.c.b())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build().create(AuthService::class.java)
            else
                null
        }


    @JvmStatic
    fun loginToLaola1(idToken: String,
                      listener: OnLaola1LoginListener) {

        val api = serviceInstance

        if (api != null) {

            // Both login endpoints send the token as the form field "token" and report through the
            // same callback type.
            if (USE_COMPACT_TOKEN) {
                api.loginToLaola1WithCompactToken(idToken).enqueue(Laola1LoginCallback(listener))
            } else {
                api.loginToLaola1WithJwt(idToken).enqueue(Laola1LoginCallback(listener))
            }
        }
    }

    @JvmStatic
    fun logout(l1Token: String,
               listener: OnLogoutListener) {

        val api = serviceInstance

        // When no service could be built, the null checks skip both the request and the listener.
        api?.logout(l1Token)?.enqueue(LogoutCallback(listener))
    }


    interface AuthService {

        @FormUrlEncoded
        @POST("auth/app/login/jwt")
        fun loginToLaola1WithJwt(@Field(POST_TOKEN) idToken: String): Call<String>

        @FormUrlEncoded
        @POST("auth/app/login/compactToken")
        fun loginToLaola1WithCompactToken(@Field(POST_TOKEN) idToken: String): Call<String>

        /**
         * Unlike login, the token travels in a header named by POST_AUTHORIZATION, with no form
         * body.
         */
        @POST("auth/app/logout")
        fun logout(@Header(POST_AUTHORIZATION) token: String): Call<String>

    }

}
