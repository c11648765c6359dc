package de.meldalio.sport

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.view.GravityCompat
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.presentation.ui.fragments.RatingFragment
import de.meldalio.sport.ui.util.RatingHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection

/** Favourites, push settings, the side menu's quick switches, the about sub-menu and the rating prompt, from the started app. */
// A tall phone screen, so that the side menu's lazy list lays out all its items.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class FavoritesAndSettingsTest {
    /**
     * Runs HostKeyStore.install once, before any test of the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    /**
     * Set again in startServer before every test, so each test talks to its own server instance.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
        // The app renews a stored login at start through the sign-in service, which the stand-in serves over TLS.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.trustingContext().socketFactory)
        // Past the onboarding, as on any start after the first, and before the first visit of the favourites.
        MiscSettings.firstAppStart = false
        // Set to true so that the first visit to favourites shows the info screen, which the
        // favourites test accepts.
        MiscSettings.firstPersonalFavoriteStart = true
    }

    /**
     * JUnit runs this after each test even when it fails, freeing the port for the next one.
     */
    @After
    fun stopServer() = server.stop()

    @Test
    fun quickSwitchesChangeTheStoredSettings() {
        val activity = launchToMenus()
        // The results switch starts out on, so the click below must turn it off.
        assertTrue(MiscSettings.showResults)
        assertTrue(click("Ergebnisse anzeigen"))
        // The stored value changes asynchronously, so it is awaited rather than read right after
        // the click.
        assertTrue(AppStartTest.runUntil(5) { !MiscSettings.showResults })
        assertTrue(click("Volle Bandbreite im Mobilfunknetz"))
        assertTrue(AppStartTest.runUntil(5) { !MiscSettings.allowFHDInMobileNetwork })
        // The video player's preferences must agree with MiscSettings about full bandwidth.
        assertFalse(activity.app.videoSharedPrefs.allowFullBandwidthInMobileNetwork())
        // the settings screen's switch is the same setting
        assertTrue(click("Einstellungen"))
        assertTrue(AppStartTest.runUntil(5) { activity.findViewById<CompoundButton>(R.id.switchAllowHDinMobile) != null })
        // The settings screen's switch flips the same value back, and both stores read true again
        // right after the click.
        activity.findViewById<CompoundButton>(R.id.switchAllowHDinMobile).performClick()
        assertTrue(MiscSettings.allowFHDInMobileNetwork && activity.app.videoSharedPrefs.allowFullBandwidthInMobileNetwork())
    }

    @Test
    fun pushSwitchSetsTheTagAndTheReopenedScreenShowsItOn() {
        val activity = launchToMenus()
        assertTrue(click("Benachrichtigungen"))
        // The notifications screen gets a long limit of 40 to load before its switch appears.
        assertTrue(AppStartTest.runUntil(40) { switchNextTo("Alle Live-Spiele") != null })
        val switch = switchNextTo("Alle Live-Spiele")!!
        assertEquals(ToggleableState.Off, switch.second.config[SemanticsProperties.ToggleableState])
        // Taps the switch node itself, found as the sibling after the label.
        tap(switch.first, switch.second)
        var tags: TagsBundle? = null
        // getTags answers through a callback, so the result is awaited below.
        Pushwoosh.getInstance().getTags { tags = it.data }
        assertTrue(AppStartTest.runUntil(5) { tags != null })
        // The array in the stored tags must now contain the overview_live value.
        assertTrue(tags!!.toJson().getJSONArray("TelekomSport").toString().contains("\"overview_live\""))
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back closes the screen; the label disappearing shows it is gone.
        assertTrue(AppStartTest.runUntil(5) { find("Alle Live-Spiele") == null })
        openDrawer(activity)
        assertTrue(click("Benachrichtigungen"))
        assertTrue(AppStartTest.runUntil { switchNextTo("Alle Live-Spiele") != null })
        // The reopened screen must read its state back and show the switch as on.
        assertEquals(ToggleableState.On, switchNextTo("Alle Live-Spiele")!!.second.config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun aboutItemWithAUrlOpensTheBrowser() {
        val activity = launchToMenus()
        assertTrue(click("Über die App"))
        assertTrue(AppStartTest.runUntil { find("Impressum") != null })
        val started = shadowOf(activity)
        // Reads and drops every intent started so far, so the next one read is the one from the
        // link.
        while (started.nextStartedActivity != null) Unit
        assertTrue(click("Impressum"))
        val intent = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1:8089/web/imprint.html", intent.dataString)
        assertTrue(click("Barrierefreiheit"))
        assertEquals("http://127.0.0.1:8089/web/accessibility.html", started.nextStartedActivity.dataString)
    }

    @Test
    fun ratingPromptAfterTheConfiguredNumberOfVideos() {
        val activity = launchToMenus(drawer = false)
        // Each call counts one watched video; the prompt appears only once the configured count is
        // reached.
        val rating = RatingHelper(activity) // as PlayerView after a live video; number_of_live_to_show_rating = 2
        rating.checkNumberOfWatchedVideos(true, System.currentTimeMillis())
        AppStartTest.runUntil(2) { false }
        // After the first video there is no prompt yet.
        assertNull(activity.supportFragmentManager.findFragmentByTag("tag_rating"))
        rating.checkNumberOfWatchedVideos(true, System.currentTimeMillis())
        assertTrue(AppStartTest.runUntil(5) { activity.supportFragmentManager.findFragmentByTag("tag_rating") is RatingFragment })
        // a bad rating offers the contact item of the about sub-menu
        val prompt = activity.supportFragmentManager.findFragmentByTag("tag_rating") as RatingFragment
        // The contact item is loaded asynchronously and must be there before the bad-rating view
        // offers it.
        assertTrue(AppStartTest.runUntil(5) { prompt.viewModel.contactMenuItem.value != null })
        prompt.openBadView()
        // The support button should open the contact page of the about sub-menu.
        prompt.requireView().findViewById<View>(R.id.ratingSupport).performClick()
        assertTrue(AppStartTest.runUntil(5) { shadowOf(activity).nextStartedActivity?.dataString == "http://127.0.0.1:8089/web/contact.html" })
    }

    @Test
    fun favouritesSavedOnTheServerAndAFourthRefused() {
        // Logs in before launch, so the app starts with the stored logged-in state.
        logIn()
        launchToMenus(drawer = false)
        // The whole label must be exactly "Favoriten", not just contain it.
        assertTrue(AppStartTest.runUntil { find("Favoriten")?.let { label(it) } == "Favoriten" }) // shown when logged in
        AppStartTest.runUntil(2) { false }
        assertTrue(click("Favoriten"))
        assertTrue(AppStartTest.runUntil { find("Basketball-Liga") != null })
        // The first visit shows FavoriteInfoScreen above the page; accepted, the page stays.
        assertTrue(AppStartTest.runUntil(5) { click("Zustimmen") })
        assertTrue(click("Basketball-Liga"))
        // withIndex numbers the teams from 0, so after the third team, HAM with n = 2, the stored
        // list holds 3 favourites.
        for ((n, team) in listOf("BER", "MUC", "HAM").withIndex()) {
            assertTrue(AppStartTest.runUntil(5) { click(team) })
            assertTrue(AppStartTest.runUntil { MiscSettings.personalFavorite.size == n + 1 })
        }
        // A fourth team is tapped, and the list must still hold the first three.
        assertTrue(click("KOE"))
        AppStartTest.runUntil(2) { false }
        assertEquals(listOf(101, 102, 103), MiscSettings.personalFavorite.map { it.favoriteId })
        // Reads back the favourites stored on the server, with the personalization token in the
        // form and the app token as header.
        val saved = post("/service/personalization/favorites", "token=" + enc(personalizationToken), appToken)
        // The ids must come back in the order they were added, with the response body as the
        // failure message.
        assertTrue(saved, Regex("\"id\"\\s*:\\s*\"(\\d+)\"").findAll(saved).map { it.groupValues[1] }.toList() == listOf("101", "102", "103"))
    }

    private fun launchToMenus(drawer: Boolean = true): MainActivity {
        val activity = AppStartTest.launch()
        assertTrue(AppStartTest.runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
            activity.mainActivityViewModel.sideMenuItems.value.isNotEmpty() })
        // Without the drawer the activity is returned as soon as the menu items exist.
        if (!drawer) return activity
        openDrawer(activity)
        // The results switch label shows the drawer's content has been laid out.
        assertTrue(AppStartTest.runUntil { find("Ergebnisse anzeigen") != null })
        return activity
    }

    /** Opens the side menu as the toolbar's menu button does (toggleDrawer), without the slide. */
    private fun openDrawer(activity: MainActivity) {
        // GravityCompat.END opens the drawer on the end side, and false skips the animation.
        activity.binding.navigationDrawer.openDrawer(GravityCompat.END, false)
        AppStartTest.runUntil(1) { false }
    }

    /**
     * Set by logIn and used by the favourites test to read the server's stored list.
     */
    private var appToken = ""
    private var personalizationToken = ""

    /** Login is another job: stores the logged-in state as LoginViewModel leaves it, through AuthApiSettings
     * (the app's own holder), with tokens from the stand-in server's sign-in for its user "fan". */
    private fun logIn() {
        val client = "local-client-id"
        val redirect = "test://cb"
        val auth = URL(server.baseUrl() + "/tbs/oauth2/auth?response_type=code&client_id=$client&redirect_uri=${enc(redirect)}" +
            "&scope=${enc("openid offline_access")}&login_hint=fan").openConnection() as HttpURLConnection
        // Redirects are not followed, so the code can be read from the Location header.
        auth.instanceFollowRedirects = false
        val code = auth.getHeaderField("Location").substringAfter("code=").substringBefore("&")
        // Trades the code for a refresh token, which then gets one access token per scope.
        val refresh = field(post("/tbs/oauth2/tokens", "grant_type=authorization_code&code=$code&client_id=$client&redirect_uri=${enc(redirect)}"), "refresh_token")
        fun token(scope: String) = field(post("/tbs/oauth2/tokens", "grant_type=refresh_token&refresh_token=$refresh&client_id=$client&scope=$scope"), "access_token")
        // The app token is the jwt answer to an access token for scope tsm.
        appToken = field(post("/service/auth/app/login/jwt", "token=" + token("tsm")), "token")
        personalizationToken = token("ngtvvod")
        with(AuthApiSettings) {
            setRefreshToken(refresh)
            setObrariaToken(appToken)
            setPersonalizationToken(personalizationToken)
            // Expires one hour from now, since 3_600_000 ms is 60 × 60 × 1000.
            setPersonalizationTokenExpiresInMillis(System.currentTimeMillis() + 3_600_000)
            setEntitled(true)
            setUserLoggedIn(true)
        }
    }

    /**
     * Form and URL encoding in UTF-8; a space becomes "+", so "openid offline_access" is sent as
     * "openid+offline_access".
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * Returns the first string value of the named field; non-string values do not match, and !!
     * fails the test if the field is missing.
     */
    private fun field(json: String, name: String) = Regex("\"$name\"\\s*:\\s*\"([^\"]*)\"").find(json)!!.groupValues[1]

    private fun post(path: String, form: String, xauthorization: String? = null): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("content-type", "application/x-www-form-urlencoded")
        // The xauthorization header is sent only when a token is given.
        xauthorization?.let { c.setRequestProperty("xauthorization", it) }
        c.outputStream.use { it.write(form.toByteArray()) }
        // For codes of 400 and above the error stream is read, because getInputStream would throw;
        // so error bodies come back as text as well.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    // Compose screens are read through their semantics and tapped with touch events at a node's place.

    private fun nodes(): List<Pair<View, SemanticsNode>> {
        val global = WindowManagerGlobal.getInstance()
        val out = mutableListOf<Pair<View, SemanticsNode>>()
        fun walk(v: View, n: SemanticsNode) {
            out += v to n
            n.children.forEach { walk(v, it) }
        }
        fun walk(v: View) {
            // A view that is not shown hides its whole subtree, so the walk skips it.
            if (!v.isShown) return
            // Laid out by AppStartTest.runUntil, which every step here ends with.
            if (v is RootForTest) walk(v, v.semanticsOwner.unmergedRootSemanticsNode)
            // The walk goes on into child views even after a Compose root, so Compose content
            // nested inside it is found too.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        global.viewRootNames.forEach { walk(global.getRootView(it)) }
        return out
    }

    /**
     * Joins all text parts and content descriptions with spaces, so findAt can match a node by its
     * text or by its description.
     */
    private fun label(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    /**
     * An exact label match wins; otherwise the first label that contains the text is taken, so a
     * shorter search text can reach a longer label.
     */
    private fun findAt(text: String) = nodes().let { all -> all.firstOrNull { label(it.second) == text } ?: all.firstOrNull { label(it.second).contains(text) } }

    private fun find(text: String) = findAt(text)?.second

    /** Taps the node whose text or description is the text, else the first that holds it. */
    private fun click(text: String): Boolean {
        // Returns false when nothing matches, so runUntil { click(..) } can retry until the
        // element appears.
        val (view, node) = findAt(text) ?: return false
        tap(view, node)
        return true
    }

    private fun tap(view: View, node: SemanticsNode) {
        // The centre of the node's bounds in root coordinates, which matches the coordinates of
        // the root view the events go to.
        val at = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // Down and up at the same point, 50 ms apart, make a plain tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        // Lets the app process the tap before the caller goes on.
        AppStartTest.runUntil(1) { false }
    }

    /** The switch that follows the text among its siblings. */
    private fun switchNextTo(text: String): Pair<View, SemanticsNode>? {
        val (view, label) = findAt(text) ?: return null
        // The switch is searched only among the label's siblings; a label without a parent gives
        // null.
        val siblings = label.parent?.children ?: return null
        // Drops the siblings up to and including the label, then takes the first one with a toggle
        // state; if the label's id is not found, the search starts at index 0.
        return siblings.drop(siblings.indexOfFirst { it.id == label.id } + 1)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }?.let { view to it }
    }
}
