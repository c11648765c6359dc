/*
 * Runs the app's OAuth login with AppAuth. It loads the authorization server configuration, opens
 * the login page in a browser tab and exchanges the returned code for tokens. It then chains token
 * exchanges in the order TSM, Obraria, CTPS, NGTVVOD and MTVCMP, writing each result into
 * AuthApiSettings. Logout revokes the Magenta token and then the Obraria token, and separate entry
 * points handle remote login and tracking. The lateinit AppAuth fields are shared by every step,
 * so startLoginProcess or startRefreshProcess must run before onWebResponse or any exchange reads
 * them.
 */
package de.meldalio.sport.presentation.viewmodels.activity

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.extensions.setEmetriqLogin
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqAdid
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqGuid
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqUserType
import de.meldalio.sport.backend.tealium.listeners.RemoteLoginTokenListener
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.login.IGetAuthorizationConfigurationUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaRemoteLoginAccessUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaRemoteLoginTokenUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IGetObrariaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IRevokeMagentaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IRevokeObrariaTokenUseCase
import de.meldalio.sport.domain.usecase.login.LoginTokenType
import de.meldalio.sport.domain.usecase.login.createAuthorizationRequest
import de.meldalio.sport.domain.usecase.login.createTokenRequest
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.setSchedulers
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.closeDrawer
import de.meldalio.sport.presentation.ui.dialogs.LoginDialog
import de.meldalio.sport.presentation.ui.dialogs.LoginDialogState
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.Preconditions
import net.openid.appauth.TokenRequest
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Each use case returns an Rx stream that is given the shared rxSchedulers and subscribed inside
 * viewModelScope.launch. Success and failure therefore arrive as callbacks, and each step starts
 * the next one from its success handler instead of returning a value.
 */
class LoginViewModel(
    override val actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val magentaTokenUseCase: IGetMagentaTokenUseCase,
    private val obrariaTokenUseCase: IGetObrariaTokenUseCase,
    private val remoteLoginTokenUseCase: IGetMagentaRemoteLoginTokenUseCase,
    private val remoteLoginAccessUseCase: IGetMagentaRemoteLoginAccessUseCase,
    private val revokeMagentaTokenUseCase: IRevokeMagentaTokenUseCase,
    private val revokeObrariaTokenUseCase: IRevokeObrariaTokenUseCase,
    private val authorizationConfigurationUseCase: IGetAuthorizationConfigurationUseCase
) : TKSBaseViewModel(actionUseCase) {

    /**
     * Replaced on every configuration load; tokenExchange and startLoginWebView read it, so
     * calling them before a load throws UninitializedPropertyAccessException.
     */
    private lateinit var authorizationService: AuthorizationService
    /**
     * Handed to magentaTokenUseCase with each request; the success handlers read the new access
     * and refresh tokens back from this object.
     */
    private lateinit var authorizationState: AuthState
    /**
     * Kept so later refresh requests in the chain can be built without loading the configuration
     * again.
     */
    private lateinit var authorizationServiceConfiguration: AuthorizationServiceConfiguration

    /**
     * Set with initialRemoteLoginCode by showLoginDialog; onLoginFinished uses both to reopen the
     * remote login page after a successful login.
     */
    var startedFromRemoteLogin = false
    var initialRemoteLoginCode = ""
    /**
     * Set true when a dialog is first shown or a refresh starts; cleared by onLoginFinished and
     * onError.
     */
    var loginProcessOngoing = false
    var loginDialog: LoginDialog? = null

    /**
     * Common failure path: it shows the message in the dialog, wipes the stored login, resets both
     * remote-login fields, reports the user as logged out and restarts the OneTrust SDK. A browser
     * error gets its own dialog state, so the user sees a different message than for a failed
     * request.
     */
    private fun onError(context: Context, message: String, isBrowserError: Boolean = false) {
        Timber.e("LoginViewModel", message)
        loginDialog?.onLoginStateChange(if (isBrowserError) LoginDialogState.BrowserError(message) else LoginDialogState.RequestError(message))

        AuthApiSettings.clearLoginSettings()
        loginProcessOngoing = false
        startedFromRemoteLogin = false
        initialRemoteLoginCode = ""
        val activity = context.getMainActivity()
        activity.observerHelper.notifyLoginStateChanged(false)
        val oneTrustViewModel = activity.oneTrustViewModel
        oneTrustViewModel.startOneTrustSdk(activity)
    }

    /**
     * Success path reached only from the end of the token chain: it marks the user logged in,
     * notifies observers and the dialog, and restarts the OneTrust SDK with the now logged-in
     * state.
     */
    private fun onLoginFinished(context: Context) {
        AuthApiSettings.setUserLoggedIn(true)
        context.getMainActivity().observerHelper.notifyLoginStateChanged(true)

        loginDialog?.onLoginStateChange(LoginDialogState.Succeed)

        loginProcessOngoing = false

        // The remote-login code is forwarded once and then cleared, so a later normal login does
        // not reopen the remote login page.
        if (startedFromRemoteLogin) {
            context.getMainActivity().showRemoteLoginPage(initialRemoteLoginCode)
            startedFromRemoteLogin = false
            initialRemoteLoginCode = ""
        }
        val oneTrustViewModel = context.getMainActivity().oneTrustViewModel
        oneTrustViewModel.startOneTrustSdk(context)

    }

    /**
     * Runs after both revoke outcomes. It clears stored tokens before OneTrust restarts, and the
     * callback opens the preference center once the SDK has started.
     */
    private fun onLogoutFinished(context: Context) {
        AuthApiSettings.clearLoginSettings()
        val activity = context.getMainActivity()
        context.getMainActivity().oneTrustViewModel.startOneTrustSdk(context, {
            context.getMainActivity().oneTrustViewModel.showOneTrustPreferenceCenter(context)
        })
        activity.observerHelper.notifyLoginStateChanged(
            false
        )
    }

    /**
     * Logout always ends in onLogoutFinished. A failed Magenta revoke skips the Obraria revoke.
     */
    private fun revokeMagentaToken(context: Context) {
        viewModelScope.launch {
            revokeMagentaTokenUseCase(
                context.getString(R.string.tbs_endpoint),
                context.getString(R.string.client_id)
            )
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        // Success moves on to the second revoke; onLogoutFinished runs only at the
                        // end of that call.
                        revokeObrariaToken(context = context)
                    }, {
                        Timber.e(this::class.java.simpleName, "Failed to revoke Magenta token.")
                        onLogoutFinished(context = context)
                    }
                )
        }
    }

    private fun revokeObrariaToken(context: Context) {
        viewModelScope.launch {
            revokeObrariaTokenUseCase()
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        onLogoutFinished(context = context)
                    }, {
                        Timber.e(this::class.java.simpleName, "Failed to revoke Obraria token.")
                        onLogoutFinished(context = context)
                    }
                )

        }
    }

    // A token without a stored expiry time, or expiring within three hours, is refreshed
    private fun shouldTokenBeRefreshed(tokenExpirationTimeInMillis: Long): Boolean {
        // Zero is what the chain stores when the server gave no expiry time (see the ?: 0L
        // writes), so an unknown expiry always causes a refresh.
        return if (tokenExpirationTimeInMillis == 0L) {
            true
        } else {
            // Worked example: with an expiry of 09:00 and a current time of 12:30, 09:00 is before
            // 15:30, so the token is refreshed; an expiry of 16:00 is kept.
            DateTime(tokenExpirationTimeInMillis).isBefore(DateTime.now().plusHours(3))
        }
    }

    /**
     * The remain-logged-in choice is saved first because createAuthorizationRequest reads it back
     * from AuthApiSettings in startLoginWebView.
     */
    fun startLoginProcess(context: Context, remainLoggedIn: Boolean) {
        AuthApiSettings.setRemainLoggedIn(remainLoggedIn)
        context.getMainActivity().closeDrawer()

        viewModelScope.launch {
            authorizationConfigurationUseCase(context.getString(R.string.tbs_web_login_endpoint))
                .setSchedulers(rxSchedulers)
                .subscribe({ authConfig ->
                    authorizationState = AuthState(authConfig)
                    // A new AuthorizationService is created for each attempt, together with a
                    // fresh AuthState, so tokens from an earlier attempt are not carried over.
                    authorizationService = AuthorizationService(context)
                    authorizationServiceConfiguration = authConfig
                    startLoginWebView(context = context)
                }, {
                    onError(context, context.getString(R.string.login_error_text))
                })
        }
    }

    fun startRefreshProcess(context: Context) {
        // A refresh needs both a logged-in flag and a stored refresh token; if either is missing,
        // the leftover settings are cleared and no request is sent.
        if (AuthApiSettings.isUserLoggedIn() && !AuthApiSettings.getRefreshToken().isBlank()) {
            loginProcessOngoing = true
            viewModelScope.launch {
                authorizationConfigurationUseCase(context.getString(R.string.tbs_web_login_endpoint))
                    .setSchedulers(rxSchedulers)
                    .subscribe(
                        { authConfig ->
                            authorizationState = AuthState(authConfig)
                            authorizationService = AuthorizationService(context)
                            authorizationServiceConfiguration = authConfig
                            // An AuthState built from a configuration alone holds no refresh token
                            // yet, so the value stored in AuthApiSettings normally supplies it
                            // here.
                            val refreshToken =
                                authorizationState.refreshToken?.takeIf { it.isNotBlank() }
                                    ?: AuthApiSettings.getRefreshToken().takeIf { it.isNotBlank() }
                            // With a usable token, tokenExchange starts the same TSM chain that an
                            // interactive login uses, ending in onLoginFinished or onError.
                            if (refreshToken == null ||
                                tokenExchange(
                                    context = context,
                                    tokenType = LoginTokenType.TSM
                                ) == null
                            ) {
                                onError(context, "Refresh-Login failed, refresh-token is empty.")
                            }
                        },
                        {
                            onError(context, "Refresh-Login failed.")
                        })
            }
        } else {
            AuthApiSettings.clearLoginSettings()
        }
    }

    private fun startLoginWebView(context: Context) {
        // AppAuth leaves browserDescriptor null when no suitable browser is installed; this case
        // is reported as a browser error rather than a request error.
        if (authorizationService.browserDescriptor != null) {
            // create the authorization request

            val authRequest = createAuthorizationRequest(
                context.getString(R.string.client_id),
                REDIRECT_URI,
                AuthApiSettings.getRemainLoggedIn(),
                authorizationServiceConfiguration
            )
            // Get the Authorization Intent and launch it
            val authIntent = authorizationService.getAuthorizationRequestIntent(
                authRequest,
                authorizationService.createCustomTabsIntentBuilder(Uri.parse(REDIRECT_URI)).build()
            )
            Timber.e("LoginViewModel", "Start login web-view.")
            // The browser result comes back through the main activity's launcher, not through a
            // return value from this method.
            context.getMainActivity().activityResultLauncher.launch(authIntent)
        } else {
            val message = context.getString(R.string.login_error_no_browser_text)
            onError(context, message, true)
        }
    }

    /**
     * Exchanges the current refresh token for a token of the given type and then moves the chain
     * one step on. The in-memory refresh token is preferred, and the stored one is used only when
     * the in-memory one is null. The returned Job is always non-null.
     */
    private fun tokenExchange(
        context: Context,
        tokenType: LoginTokenType
    ): Job {
        return viewModelScope.launch {
            val tokenRequest = createTokenRequest(
                context.getString(R.string.client_id),
                REDIRECT_URI,
                authorizationState.refreshToken
                    ?: AuthApiSettings.getRefreshToken(),
                tokenType,
                authorizationServiceConfiguration
            )

            magentaTokenUseCase(
                tokenRequest,
                authorizationState,
                authorizationService
            )
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        val refreshToken = authorizationState.refreshToken
                        // An access token counts only when a refresh token is present too. If
                        // either is blank, no branch runs, and neither onLoginFinished nor onError
                        // is called.
                        val authToken = if (!refreshToken.isNullOrBlank()) authorizationState.accessToken else null
                        if (!authToken.isNullOrBlank()) {
                            when (tokenType) {
                                // TSM stores nothing itself; its access token goes on to the
                                // Obraria exchange, which continues with CTPS.
                                LoginTokenType.TSM -> {
                                    obrariaTokenExchange(
                                        context = context,
                                        accessToken = authorizationState.accessToken ?: ""
                                    )
                                }
                                LoginTokenType.CTPS -> {
                                    // Each step that stores a refresh token overwrites the
                                    // previous one, so the next request in the chain uses the
                                    // newest refresh token returned.
                                    AuthApiSettings.setRefreshToken(authorizationState.refreshToken ?: "")
                                    AuthApiSettings.setTrackingToken(authorizationState.accessToken ?: "")

                                    checkTokenExpirationTime(
                                        context = context,
                                        tokenType = LoginTokenType.NGTVVOD
                                    )
                                }
                                LoginTokenType.NGTVVOD -> {
                                    AuthApiSettings.setRefreshToken(authorizationState.refreshToken ?: "")
                                    AuthApiSettings.setPersonalizationToken(authorizationState.accessToken ?: "")
                                    // A missing expiry is stored as 0, which makes
                                    // shouldTokenBeRefreshed request this token again on the next
                                    // refresh.
                                    AuthApiSettings.setPersonalizationTokenExpiresInMillis(authorizationState.accessTokenExpirationTime ?: 0L)

                                    checkTokenExpirationTime(
                                        context = context,
                                        tokenType = LoginTokenType.MTVCMP
                                    )
                                }
                                LoginTokenType.MTVCMP -> {
                                    AuthApiSettings.setRefreshToken(authorizationState.refreshToken ?: "")
                                    // Last step of the chain; after these writes, the login is
                                    // reported as finished.
                                    AuthApiSettings.setOneTrustToken(authorizationState.accessToken ?: "")
                                    AuthApiSettings.setOneTrustTokenExpiresInMillis(authorizationState.accessTokenExpirationTime ?: 0L)

                                    onLoginFinished(context = context)
                                }
                            }
                        }
                    },
                    {
                        onError(context, context.getString(R.string.login_error_text))
                    }
                )
        }
    }

    /**
     * Turns the TSM access token into account data. It stores the ID, display name, entitlement
     * and Obraria token, then continues the chain with the CTPS exchange.
     */
    private fun obrariaTokenExchange(context: Context, accessToken: String) {
        viewModelScope.launch {
            obrariaTokenUseCase(accessToken)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { obrariaToken ->
                        AuthApiSettings.setAnID(obrariaToken.data.anid)
                        AuthApiSettings.setUsername(obrariaToken.data.displayName)
                        AuthApiSettings.setEntitled(obrariaToken.data.entitledState)
                        AuthApiSettings.setObrariaToken(obrariaToken.data.obrariaToken)

                        tokenExchange(context, LoginTokenType.CTPS)
                    },
                    {
                        // Settings are cleared here as well as inside onError, so the stored
                        // account data is wiped even before the dialog is updated.
                        AuthApiSettings.clearLoginSettings()
                        val message = context.getString(R.string.login_error_text)
                        onError(context, message)
                    }
                )
        }
    }

    /**
     * Handles the browser redirect by exchanging the authorization code for the first tokens, then
     * starting the TSM chain. It needs the AppAuth fields set by an earlier startLoginProcess.
     */
    fun onWebResponse(
        context: Context,
        authorizationResponse: AuthorizationResponse
    ): Job {
        val job = viewModelScope.launch {

            // Build the authorization-code exchange request from the web response
            val additionalExchangeParameters = emptyMap<String, String>()
            Preconditions.checkNotNull(additionalExchangeParameters, "additionalExchangeParameters cannot be null")

            // A response without a code cannot be exchanged; the exception is thrown inside the
            // coroutine, so no token request is sent.
            if (authorizationResponse.authorizationCode == null) {
                throw IllegalStateException("authorizationCode not available for exchange request")
            }

            val builder = TokenRequest.Builder(
                authorizationResponse.request.configuration,
                authorizationResponse.request.clientId
            )
            builder.setGrantType("authorization_code")
            builder.setRedirectUri(authorizationResponse.request.redirectUri)
            // The code verifier and nonce come from the original authorization request, so the
            // server can match this exchange to that request.
            builder.setCodeVerifier(authorizationResponse.request.codeVerifier)
            builder.setAuthorizationCode(authorizationResponse.authorizationCode)
            builder.setAdditionalParameters(additionalExchangeParameters)
            builder.setNonce(authorizationResponse.request.nonce)

            val exchange = builder.build()

            magentaTokenUseCase(
                exchange,
                authorizationState,
                authorizationService
            )
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        val refreshToken = authorizationState.refreshToken
                        if (!refreshToken.isNullOrBlank()) {
                            // The chain starts only when the code exchange returned a refresh
                            // token, because every later step is a refresh-token request.
                            tokenExchange(context, LoginTokenType.TSM)
                        }
                    },
                    {
                        onError(context, context.getString(R.string.login_error_text))
                    }
                )
        }
        // Runs right after the exchange is launched, so the dialog returns to its default state
        // while the token chain is still running.
        loginDialog?.onLoginStateChange(LoginDialogState.Default)

        return job
    }

    private fun checkTokenExpirationTime(context: Context, tokenType: LoginTokenType) {
        // Chain order is TSM, Obraria, CTPS, NGTVVOD, MTVCMP. Only the MTVCMP case can yield
        // null, and only then does login finish here; otherwise the exchange's success handler
        // finishes it.
        val tokenExchangeJob = when (tokenType) {
            LoginTokenType.MTVCMP -> {
                if (shouldTokenBeRefreshed(AuthApiSettings.getOneTrustTokenExpiresInMillis())) {
                    tokenExchange(context, tokenType)
                } else {
                    null
                }
            }
            // When the personalization token is still fresh, the chain skips it and exchanges
            // MTVCMP directly. For example, a token expiring in five hours skips NGTVVOD, while
            // one expiring in one hour is refreshed first.
            LoginTokenType.NGTVVOD -> {
                if (shouldTokenBeRefreshed(AuthApiSettings.getPersonalizationTokenExpiresInMillis())) {
                    tokenExchange(context, tokenType)
                } else {
                    tokenExchange(context, LoginTokenType.MTVCMP)
                }
            }
            // These types have no stored expiry to check, so they are always exchanged.
            LoginTokenType.CTPS,
            LoginTokenType.TSM,
            -> {
                tokenExchange(context, tokenType)
            }
        }

        if (tokenExchangeJob == null) {
            onLoginFinished(context)
        }
    }

    /**
     * Requests a remote-login token pair. The refresh token is stored, and the access token goes
     * to the listener. A missing refresh token triggers onError, but the access token is still
     * checked and reported. The message falls back from errorDescription to error to a fixed text.
     */
    fun getRemoteLoginToken(context: Context, listener: RemoteLoginTokenListener): Job {
        return viewModelScope.launch {
            remoteLoginTokenUseCase(
                context.getString(R.string.tbs_endpoint),
                context.getString(R.string.client_id)
            ).setSchedulers(rxSchedulers).subscribe(
                {
                    val errorMessage = it.errorDescription ?: it.error ?: "Remote-Login token exchange failed."
                    val refreshToken = it.refreshToken
                    if (!refreshToken.isNullOrBlank()) {
                        AuthApiSettings.setRefreshToken(refreshToken)
                    } else {
                        onError(context, errorMessage)
                    }

                    val accessToken = it.accessToken
                    if (!accessToken.isNullOrBlank()) {
                        listener.onRemoteLoginTokenResult(accessToken)
                    } else {
                        listener.onError(errorMessage, it.error ?: "Remote-Login token exchange failed.")
                    }
                },
                {
                    // On a failed request, the cause's message is preferred over the exception's
                    // own. Both the listener and the shared failure path are told, so the login
                    // state is also reset.
                    val errorMessage = it.cause?.message ?: it.message ?: "Remote-Login token exchange failed."
                    listener.onError(errorMessage, "Remote-Login token exchange failed.")
                    onError(context, "Remote-Login token exchange failed.")
                }
            )
        }
    }

    /**
     * Grants the remote device access using the initial code and an access token from
     * getRemoteLoginToken. Only the listener is told the result; the stored login state stays
     * unchanged.
     */
    fun getRemoteLoginAccess(
        context: Context,
        listener: RemoteLoginTokenListener,
        initialCode: String,
        accessToken: String
    ): Job {
        return viewModelScope.launch {

            remoteLoginAccessUseCase(
                context.getString(R.string.tbs_endpoint),
                context.getString(R.string.client_id),
                accessToken,
                initialCode
            ).setSchedulers(rxSchedulers).subscribe(
                {
                    // Success requires both error fields to be null or blank; a response carrying
                    // only a description still counts as an error.
                    if (it.error.isNullOrBlank() && it.errorDescription.isNullOrBlank()) {
                        listener.onRemoteLoginAccessSuccessful()
                    } else {
                        listener.onError(it.errorDescription ?: "", it.error ?: "")
                    }
                },
                {
                    val errorMessage = it.cause?.message ?: it.message ?: "Remote-Login failed to log in."
                    listener.onError(errorMessage, "Remote-Login failed to log in.")
                }
            )
        }
    }

    /**
     * The remote-login fields are overwritten on every call, even while a dialog is already shown.
     * A new dialog is created, and the process marked as ongoing, only when no dialog exists.
     */
    fun showLoginDialog(
        context: Context,
        initialRemoteLoginCode: String = "",
        startedFromRemoteLogin: Boolean = false
    ) {
        this.initialRemoteLoginCode = initialRemoteLoginCode
        this.startedFromRemoteLogin = startedFromRemoteLogin

        if (loginDialog == null) {
            loginProcessOngoing = true
            loginDialog = LoginDialog(context, context.getMainActivity().isOnboardingActive)
                .apply {
                    ownerActivity = context.getMainActivity()
                    show()
                }
        }
    }

    /**
     * Clearing the reference lets the next showLoginDialog create a new dialog instead of being
     * skipped.
     */
    fun destroyLoginDialog(){
        loginDialog?.dismiss()
        loginDialog = null
    }

    /**
     * Logout starts with the Magenta revoke; see revokeMagentaToken for the order of the remaining
     * steps.
     */
    fun onLogout(context: Context) {
        revokeMagentaToken(context)
    }

    fun trackEmetriqLogin(context: Context) {
        // Tracking runs only when emetriq consent was given and a user is logged in.
        if (MiscSettings.emetriqConsent && AuthApiSettings.isUserLoggedIn()) {
            val tpmActivity = context
            // GlobalScope keeps the lookup off the main thread, which the advertising-ID call
            // requires. It also means the work is not cancelled when the ViewModel is cleared.
            GlobalScope.launch {
                try {
                    val adInfo: AdvertisingIdClient.Info =
                        AdvertisingIdClient.getAdvertisingIdInfo(
                            tpmActivity
                        )
                    val adId = adInfo.id
                    // The GUID is the decimal string of the username's hashCode; for example,
                    // "abc" gives 96354. A null advertising ID is sent as an empty string, and the
                    // user type depends on the entitlement flag.
                    TealiumTracker.instance.setEmetriqLogin(
                        TrackingEmetriqGuid(value = AuthApiSettings.getUsername().hashCode().toString()),
                        TrackingEmetriqAdid(value = adId ?: ""),
                        TrackingEmetriqUserType(value = if (AuthApiSettings.isEntitled()) TrackingEmetriqUserType.TrackingEmetriqLoginState.LOGGED_IN_WITH_SUB.value else TrackingEmetriqUserType.TrackingEmetriqLoginState.LOGGED_IN_WITHOUT_SUB.value)
                    )
                } catch (exception: Exception) {
                    // Any failure, such as Play services being unavailable, is only logged, and no
                    // tracking event is sent.
                    Timber.e(this::class.java.simpleName, exception.message.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Used as the redirect of the authorization request and of the custom tab, and it is also
         * passed into every refresh request built by tokenExchange.
         */
        private const val REDIRECT_URI = "sso.braralio://web_login_callback"
    }
}
