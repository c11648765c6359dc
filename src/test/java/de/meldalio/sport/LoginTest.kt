/*
 * Runs the app's login and logout against a StandInServer by acting out the browser's part of
 * AppAuth's flow. AppAuth's management activity is driven by hand: the sign-in page is fetched
 * over HTTPS, the redirect is passed through RedirectUriReceiverActivity, and the result is handed
 * back to MainActivity. Each test begins with a fresh server on the fixed port, a default SSL
 * factory that trusts that server, an installed browser and cleared login settings. The tests then
 * check the stored user and tokens, the menu and dialog state, and what the server itself accepts
 * afterwards. They also cover remote login to a TV, using the code the server hands out for that
 * TV.
 */
package de.meldalio.sport

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.AppStartTest.Companion.launch
import de.meldalio.sport.AppStartTest.Companion.runUntil
import de.meldalio.sport.AppStartTest.Companion.tap
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.compose.menu.MenuLoginItem
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.ui.views.RemoteLoginHelpMainView
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Login through AppAuth and the token chain, logout and remote login, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        /**
         * Installed once per class, before any activity starts, so that the app's key lookups
         * reach the in-memory provider.
         */
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    private lateinit var server: StandInServer

    @Before
    fun start() {
        // Stopped in @After, so the fixed port is free again for the next test's server.
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
        // The host trusts the stand-in's certificate, as a device would trust the sign-in service's.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.trustingContext().socketFactory)
        // Repeated before every test because each test starts with a new application and package
        // manager.
        installBrowser()
        // Every test starts logged out, whatever an earlier test stored.
        AuthApiSettings.clearLoginSettings()
    }

    @After
    fun stop() = server.stop()

    /** A browser on the device, which AppAuth looks up for the sign-in page. */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // AppAuth reads the signatures of a browser package when it chooses a browser, so the
        // installed package has to carry one.
        pm.installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("0102")) })
        pm.addActivityIfNotPresent(browser)
        // VIEW with BROWSABLE and DEFAULT for both http and https is the filter AppAuth queries
        // when it looks for browsers.
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private fun started(): MainActivity {
        // A returning user, past the onboarding (whose consent banner would otherwise open above the app).
        MiscSettings.firstAppStart = false
        val activity = launch()
        // The tests pick side-menu items by key, so both menus must already be filled before the
        // activity is returned.
        assertTrue(runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
            activity.mainActivityViewModel.sideMenuItems.value.isNotEmpty() &&
            activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
        return activity
    }

    /**
     * The browser's part of the sign-in: the page AppAuth opens is fetched from the sign-in service,
     * which signs the user in and redirects to sso.braralio://web_login_callback; the redirect goes
     * through AppAuth's receiver and management activities back to the app as the launcher's result.
     * A user who leaves the browser without signing in comes back with no redirect.
     */
    private fun signInInBrowser(activity: MainActivity, signIn: Boolean = true) {
        // AppAuth starts its management activity for a result, so the test waits until that start
        // request has been recorded.
        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Replays the request into a real management activity; setup() runs it through resume, and
        // that starts the browser intent read on the next line.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val page = shadowOf(management.get()).nextStartedActivity
        assertEquals("org.example.browser", page.`package`)
        // Pausing here makes the later resume count as returning from the browser: given the
        // redirect through newIntent, it completes; given nothing, it finishes as cancelled.
        management.pause()
        if (signIn) {
            val connection = URL(page.data.toString()).openConnection() as HttpsURLConnection
            // Redirects are not followed, so the Location header pointing to the app's scheme can
            // be read instead of being requested.
            connection.instanceFollowRedirects = false
            val redirect = Uri.parse(connection.getHeaderField("Location"))
            assertEquals("sso.braralio", redirect.scheme)
            // The receiver forwards the redirect as a new intent to the management activity;
            // create() is enough for it to start that intent.
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
                Intent(Intent.ACTION_VIEW, redirect)).create()
            management.newIntent(shadowOf(receiver.get()).nextStartedActivity)
        }
        management.resume()
        val result = shadowOf(management.get())
        assertEquals(if (signIn) Activity.RESULT_OK else Activity.RESULT_CANCELED, result.resultCode)
        // Hands the management activity's result back to MainActivity as the result of its
        // original request, which completes the login on the app's side.
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
    }

    /** The side menu's login item (or what opens the dialog), "remain logged in" in the login dialog, the browser. */
    private fun logIn(activity: MainActivity, openDialog: () -> Unit = { MenuLoginItem.showLoginDialog(activity) }) {
        openDialog()
        assertTrue(runUntil { activity.loginViewModel.loginDialog?.isShowing == true })
        // loginAccept is the dialog's "remain logged in" button, and it starts the AppAuth
        // request.
        activity.loginViewModel.loginDialog!!.findViewById<TextView>(R.id.loginAccept).performClick()
        signInInBrowser(activity)
        // The login counts as done only once the token chain has finished and the app has stored
        // the user as logged in.
        assertTrue(runUntil { AuthApiSettings.isUserLoggedIn() })
    }

    /** POSTs a form to the stand-in's sign-in service as another client would; returns status and body. */
    private fun post(path: String, form: String): Pair<Int, String> {
        // Plain HTTP to server.baseUrl, the same service the app talks to.
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        // For status 400 and above the body is read from errorStream, because inputStream throws
        // for those codes.
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
        return Pair(connection.responseCode, body.bufferedReader().readText())
    }

    /**
     * first throws if no side-menu item has this key, and the cast fails if the item's action is
     * not a SubMenuItemClicked.
     */
    private fun MainActivity.clickSideMenu(key: MenuDataKeys) =
        mainActivityViewModel.actionUseCase(mainActivityViewModel.sideMenuItems.value.first { it.key == key }.action as SubMenuItemClicked)

    @Test
    fun loginRunsTheTokenChainAndStoresTheBackendsUser() {
        val activity = started()
        // The side menu's login button shows its word, and tapping it opens the login dialog.
        logIn(activity) {
            // Opened without animation, so the menu's texts can be found and tapped right away.
            activity.binding.navigationDrawer.openDrawer(GravityCompat.END, false)
            // tap returns false until the text is found inside the menu, so runUntil keeps
            // retrying it.
            assertTrue(runUntil { tap(activity, "Anmelden", activity.binding.menu) })
        }
        assertEquals("Basketball Fan", AuthApiSettings.getUsername())
        assertEquals("anid-100001", AuthApiSettings.getAnID())
        assertTrue(AuthApiSettings.isEntitled())
        // Each token is checked only by its prefix, which identifies which step of the chain
        // issued it.
        assertTrue(AuthApiSettings.getObrariaToken().startsWith("app-"))
        assertTrue(AuthApiSettings.getPersonalizationToken().startsWith("at-"))
        assertTrue(AuthApiSettings.getRefreshToken().startsWith("rt-"))
        assertEquals(Pair(true, "Basketball Fan"), activity.mainActivityViewModel.loginState.value)
        assertTrue(runUntil { activity.mainActivityViewModel.bottomMenuItems.value.any { it.key == MenuDataKeys.FAVORITE } })
        // A successful login clears the dialog reference as well as closing the dialog.
        assertTrue(activity.loginViewModel.loginDialog == null)

        // The next start refreshes the session silently through the same chain.
        val appToken = AuthApiSettings.getObrariaToken()
        // A second start in the same test keeps the stored tokens, so start-up takes the refresh
        // path rather than the login path.
        started()
        // A non-empty app token that differs from the first one shows that the refresh issued a
        // new token.
        assertTrue(runUntil { AuthApiSettings.getObrariaToken().let { it.isNotEmpty() && it != appToken } })
        assertTrue(runUntil { AuthApiSettings.isUserLoggedIn() && AuthApiSettings.getUsername() == "Basketball Fan" })
    }

    @Test
    fun leavingTheBrowserShowsTheLoginError() {
        val activity = started()
        MenuLoginItem.showLoginDialog(activity)
        val dialog = activity.loginViewModel.loginDialog!!
        dialog.findViewById<TextView>(R.id.loginAccept).performClick()
        // No redirect is delivered, so the management activity returns RESULT_CANCELED.
        signInInBrowser(activity, signIn = false)
        val error = dialog.findViewById<TextView>(R.id.loginErrorMassage)
        assertTrue(runUntil { error.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.login_error_text), error.text.toString())
        // A cancelled sign-in keeps the dialog open to show the error, instead of closing it.
        assertTrue(dialog.isShowing)
        assertFalse(AuthApiSettings.isUserLoggedIn())
    }

    @Test
    fun logoutRevokesTheTokensAndClearsTheLogin() {
        val activity = started()
        logIn(activity)
        val refreshToken = AuthApiSettings.getRefreshToken()
        // Logout is run through the side menu's own action, just as a click on the item would run
        // it.
        activity.clickSideMenu(MenuDataKeys.LOGOUT)
        // Both must hold together: the login is cleared, and the dialog shown after logout is
        // open.
        assertTrue(runUntil { !AuthApiSettings.isUserLoggedIn() && ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("Präferenzen", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
        assertEquals("", AuthApiSettings.getRefreshToken())
        assertEquals("", AuthApiSettings.getObrariaToken())
        assertEquals(Pair(false, ""), activity.mainActivityViewModel.loginState.value)
        assertTrue(runUntil { activity.mainActivityViewModel.bottomMenuItems.value.none { it.key == MenuDataKeys.FAVORITE } })
        // The sign-in service no longer takes the revoked refresh token.
        assertEquals(400, post("/tbs/oauth2/tokens", "grant_type=refresh_token&scope=tsm&client_id=local-client-id&refresh_token=$refreshToken").first)
    }

    @Test
    fun refusedRefreshTokenClearsTheLoginAtStart() {
        // A logged-in state is stored by hand with a refresh token the server never issued, so the
        // refresh at start-up is refused.
        AuthApiSettings.setUserLoggedIn(true)
        AuthApiSettings.setUsername("Basketball Fan")
        AuthApiSettings.setRefreshToken("rt-unknown")
        val activity = started()
        assertTrue(runUntil { !AuthApiSettings.isUserLoggedIn() })
        assertEquals("", AuthApiSettings.getRefreshToken())
        assertEquals("", AuthApiSettings.getUsername())
        assertTrue(runUntil { activity.mainActivityViewModel.loginState.value == Pair(false, "") })
    }

    @Test
    fun remoteLoginRefusesAWrongCodeAndConnectsWithTheTvsCode() {
        val activity = started()
        // Logged out, the side menu's remote login asks for the login first, then opens its page.
        logIn(activity) { activity.clickSideMenu(MenuDataKeys.REMOTE_LOGIN) }
        // The TV asks the sign-in service for the code it shows.
        val tvCode = Regex("\"initial_login_code\":\"(\\w+)\"").find(post("/tbs/oauth2/bc-auth/start", "").second)!!.groupValues[1]
        // The remote-login page opens only after the login that the menu item asks for has
        // finished.
        assertTrue(runUntil { activity.bottomSheetHelper.getRemoteLoginFragment()?.isResumed == true })
        val page = activity.bottomSheetHelper.getRemoteLoginFragment()!!.binding
        val vm = page.vm!!
        // The page fetches its access token before it shows the code fields checked next.
        assertTrue(runUntil { vm.accessToken.isNotBlank() })
        assertEquals(View.VISIBLE, vm.isInitialCodeContainerVisible.get())
        val fragment = activity.bottomSheetHelper.getRemoteLoginFragment()!!
        // Opens the help sheet and then closes it again, checking that its main view is shown
        // while it is open.
        page.remoteLoginInitialCodeViewContainer.remoteLoginHelpButton.performClick()
        assertTrue(runUntil { fragment.isHelpBottomSheetOpen() && page.helpContainer.getChildAt(0) is RemoteLoginHelpMainView })
        page.helpContainer.findViewById<View>(R.id.closeHelpScreenButton).performClick()
        assertTrue(runUntil { !fragment.isHelpBottomSheetOpen() })

        // Writes character i of the code into the i-th EditText of the container, so the code must
        // not have more characters than there are fields.
        fun connectWith(code: String) {
            val fields = page.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer
            code.forEachIndexed { i, c -> (fields.getChildAt(i) as EditText).setText(c.toString()) }
            // The connect button must become active once every field is filled, before it is
            // clicked.
            assertTrue(vm.isInitialCodeConnectionButtonActive.get())
            page.remoteLoginInitialCodeViewContainer.remoteLoginConnectButton.performClick()
        }
        // A code the server did not issue, so the server refuses it and the page shows its error.
        connectWith("ZZZZZZZZ")
        assertTrue(runUntil { vm.isInitialCodeErrorVisible.get() == View.VISIBLE })
        // The second try uses the same fields, and a success must also hide the error left by the
        // first try.
        connectWith(tvCode)
        assertTrue(runUntil { vm.isSuccessContainerVisible.get() == View.VISIBLE })
        assertEquals(View.GONE, vm.isInitialCodeErrorVisible.get())
    }

    @Test
    fun remoteLoginLinkOfTheTvsQrCodeConnects() {
        // Paused before the activity is built, so frame callbacks wait for the test to advance
        // time instead of running on their own.
        ShadowChoreographer.setPaused(true)
        // Built here rather than through started(), so that the controller is kept and newIntent
        // can deliver the link to the running activity.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        assertTrue(runUntil { activity.containsViewModel(MainActivityViewModel::class.java) })
        logIn(activity)
        val tvCode = Regex("\"initial_login_code\":\"(\\w+)\"").find(post("/tbs/oauth2/bc-auth/start", "").second)!!.groupValues[1]
        // The phone's camera opens the link of the TV's QR code in the running app.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videoapp.example/service/remoteLogin?initialCode=$tvCode")))
        assertTrue(runUntil { activity.bottomSheetHelper.getRemoteLoginFragment()?.isResumed == true })
        val page = activity.bottomSheetHelper.getRemoteLoginFragment()!!.binding
        val vm = page.vm!!
        assertTrue(runUntil { vm.accessToken.isNotBlank() })
        // A code that arrives through the link shows the QR confirmation, not the fields for
        // typing a code.
        assertEquals(View.VISIBLE, vm.isQrCodeContainerVisible.get())
        page.remoteLoginQrCodeViewContainer.remoteLoginQrConnectButton.performClick()
        assertTrue(runUntil { vm.isSuccessContainerVisible.get() == View.VISIBLE })
    }
}
