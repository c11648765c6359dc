package de.meldalio.sport

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.widget.TextView
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.AppStartTest.Companion.launch
import de.meldalio.sport.AppStartTest.Companion.runUntil
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.compose.menu.MenuLoginItem
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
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
import server.StandInServer
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Login through AppAuth and the token chain, logout and remote login, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
        // The host trusts the stand-in's certificate, as a device would trust the sign-in service's.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.trustingContext().socketFactory)
        installBrowser()
        AuthApiSettings.clearLoginSettings()
    }

    @After
    fun stop() = server.stop()

    /** A browser on the device, which AppAuth looks up for the sign-in page. */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("0102")) })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private fun started(): MainActivity {
        val activity = launch()
        assertTrue(runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
            activity.mainActivityViewModel.sideMenuItems.value.isNotEmpty() &&
            activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
        return activity
    }

    /**
     * The browser's part of the sign-in: the page AppAuth opens is fetched from the sign-in service,
     * which signs the user in and redirects to sso.braralio://web_login_callback; the redirect goes
     * through AppAuth's receiver and management activities back to the app as the launcher's result.
     */
    private fun signInInBrowser(activity: MainActivity) {
        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val page = shadowOf(management.get()).nextStartedActivity
        assertEquals("org.example.browser", page.`package`)
        val connection = URL(page.data.toString()).openConnection() as HttpsURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        assertEquals("sso.braralio", redirect.scheme)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, redirect)).create()
        management.pause().newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
        val result = shadowOf(management.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
    }

    /** The side menu's login item, then "remain logged in" in the login dialog, then the browser. */
    private fun logIn(activity: MainActivity) {
        MenuLoginItem.showLoginDialog(activity)
        activity.loginViewModel.loginDialog!!.findViewById<TextView>(R.id.loginAccept).performClick()
        signInInBrowser(activity)
        assertTrue(runUntil { AuthApiSettings.isUserLoggedIn() })
    }

    private fun MainActivity.clickSideMenu(key: MenuDataKeys) =
        mainActivityViewModel.actionUseCase(mainActivityViewModel.sideMenuItems.value.first { it.key == key }.action as SubMenuItemClicked)

    @Test
    fun loginRunsTheTokenChainAndStoresTheBackendsUser() {
        val activity = started()
        logIn(activity)
        assertEquals("Basketball Fan", AuthApiSettings.getUsername())
        assertEquals("anid-100001", AuthApiSettings.getAnID())
        assertTrue(AuthApiSettings.isEntitled())
        assertTrue(AuthApiSettings.getObrariaToken().startsWith("app-"))
        assertTrue(AuthApiSettings.getPersonalizationToken().startsWith("at-"))
        assertTrue(AuthApiSettings.getRefreshToken().startsWith("rt-"))
        assertEquals(Pair(true, "Basketball Fan"), activity.mainActivityViewModel.loginState.value)
        assertTrue(runUntil { activity.mainActivityViewModel.bottomMenuItems.value.any { it.key == MenuDataKeys.FAVORITE } })
        assertTrue(activity.loginViewModel.loginDialog == null)
    }
}
