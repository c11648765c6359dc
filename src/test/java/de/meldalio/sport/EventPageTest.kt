package de.meldalio.sport

import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.states.AVVStateObservable
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import android.content.Intent
import android.content.res.Configuration
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import androidx.test.platform.app.InstrumentationRegistry
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.data.entities.page.groupelements.StatisticsData
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.getEventPageFragments
import de.meldalio.sport.presentation.ui.fragments.CompetitionFragment
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.ui.video.chromecast.widget.MagentaCastMiniController
import de.meldalio.sport.ui.video.chromecast.widget.MagentaExpandedControlsActivity
import de.meldalio.sport.ui.video.marvin.chromecast.CastOptionsProvider
import de.meldalio.sport.ui.video.marvin.streamurlprovider.TelekomCDNStreamUrlProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/** Event pages opened from the started app's home page, as a tile click does (job 11 to 14). */
@RunWith(RobolectricTestRunner::class)
class EventPageTest {
    companion object {
        /**
         * Runs HostKeyStore.install once, before any test of the class starts the app.
         */
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    /** Starts the app, a returning user, on the stand-in server's data until the home page is up. */
    private fun <T> withApp(data: File? = null, run: (MainActivity, StandInServer) -> T): T {
        // Without a folder the server serves its default data; a folder from
        // AppStartTest.changedData makes it serve that edited copy instead, as
        // liveStatisticsRefresh needs.
        val server = if (data == null) StandInServer.start(StandInServer.DEFAULT_PORT)
        else StandInServer.start(StandInServer.DEFAULT_PORT, data.toPath())
        // The finally block stops the server even when an assertion in the body fails, so the next
        // test can start on the same DEFAULT_PORT.
        try {
            // Marks the start as not the first one, so the app goes straight to the home page.
            MiscSettings.firstAppStart = false
            val activity = AppStartTest.launch()
            // the home page's first tab is up (its tab click closes pre-event pages)
            assertTrue(AppStartTest.runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
                activity.supportFragmentManager.fragments.any { it.childFragmentManager.fragments.isNotEmpty() } })
            // The condition is never true, so this just lets the app run for the whole limit, so
            // that work queued after the home page appears has settled before the test body
            // starts.
            AppStartTest.runUntil(2) { false }
            return run(activity, server)
        } finally {
            server.stop()
        }
    }

    /** The action a tile click dispatches; returns the event page once its page has loaded. */
    private fun open(activity: MainActivity, target: String, isPreEvent: Boolean = false): EventPageFragment {
        // The isPreEvent flag is passed through to the action; the pre-event test sets it to get
        // the countdown page.
        activity.actionUseCase.invoke(TargetClicked(target = target, targetType = TargetType.EVENT, isPreEvent = isPreEvent))
        // Fails the test unless the first event page fragment gets page data within runUntil's
        // default limit.
        assertTrue(AppStartTest.runUntil { activity.getEventPageFragments().first?.viewModel?.pageData?.value != null })
        // The !! relies on the wait above having seen this fragment with loaded data.
        return activity.getEventPageFragments().first!!
    }

    /**
     * Gathers text from all windows, dialogs included. A Compose node with several text parts
     * gives them joined by ", ", so the exact-text checks in the tests only match nodes with a
     * single part.
     */
    private fun texts(): List<String> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.map { global.getRootView(it) }.flatMap { nodes(it) }
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } } +
            global.viewRootNames.map { global.getRootView(it) }.flatMap { textViews(it) }
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so a hidden subtree
     * contributes no text at all.
     */
    private fun textViews(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The RootForTest branch is checked before the ViewGroup branch, so at a Compose root the walk
     * takes that root's unmerged semantics tree and does not go on into its child views.
     */
    private fun nodes(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the semantics tree depth-first, with each parent listed before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** Clicks the element that shows the text, as a tap on it does. */
    private fun click(text: String) {
        val global = WindowManagerGlobal.getInstance()
        // first throws if no node carries exactly this text, which fails the test at once.
        var node: SemanticsNode? = global.viewRootNames.map { global.getRootView(it) }.flatMap { nodes(it) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The text usually sits on a child of the clickable element, so the loop climbs parents
        // until one has an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // When no ancestor is clickable the node ends up null and the !! throws.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun liveEventShowsItsPageAndThePlayersLicenceRefusal() = withApp { activity, _ ->
        val page = open(activity, "/event/5003")
        // The fallback view and its reload button appear only after the player has refused, so
        // both are awaited before anything is checked.
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value != null && "Neu laden" in texts() })
        assertEquals("/event/5003", page.eventPageTarget)
        assertTrue(page.viewModel.isLiveStream.value)
        assertTrue(texts().containsAll(listOf("Basketball-Liga", "13. Spieltag", "Bonn gegen Ulm läuft gerade. Zwischenstand 45:41.")))
        // the player refused at its licence check and the page shows that as the player's error
        assertEquals(AVVError.Type.NoValidLicence.errorCode, page.playerView!!.errorCode)
        // The fallback screen prints the player's error code as "code:" followed by the number.
        assertTrue("code:-1" in texts())
        // a try past the licence check: the player's PLAYING sends the DRM pixel to the address the settings name
        (page.playerView!!.player!!.currentStates() as AVVStateObservable).changeState(MediaPlaybackState.PLAYING)
        AppStartTest.runUntil(1) { false }
        // The live page shows the bottom sheet; the pre-event test expects it to be INVISIBLE
        // instead.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.eventBottomSheet).visibility)
    }

    @Test
    fun preEventShowsTheCountdownAndAddsToTheCalendar() = withApp { activity, _ ->
        val page = open(activity, "/event/5005", isPreEvent = true)
        // The countdown heading shows up once the pre-event page has rendered; runUntil returns
        // whether it did.
        val shown = AppStartTest.runUntil { "Das Spiel beginnt in" in texts() }
        assertTrue(shown)
        assertTrue(texts().containsAll(listOf("Tage", "Stunden", "Minuten")))
        // A pre-event page creates no player view.
        assertNull(page.playerView)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.eventBottomSheet).visibility)
        // The reminder button is expected to start a calendar activity, which Robolectric records
        // instead of running.
        click("Erinnere mich")
        // nextStartedActivity returns the oldest recorded intent and removes it from the queue.
        val calendar = shadowOf(activity).nextStartedActivity
        // The calendar is asked to edit a new event in the events table, with title and begin time
        // passed as extras.
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Köln Falken - Berlin Adler", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(1797357600000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test
    fun postEventShowsThePostScreen() = withApp { activity, _ ->
        val page = open(activity, "/event/5001")
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value != null && "Neu laden" in texts() })
        // A finished event is not a live stream, yet it still gets the fallback view with "Neu
        // laden".
        assertTrue(!page.viewModel.isLiveStream.value)
        // The post-event screen offers a lane of related videos, which must not be empty.
        assertTrue(page.viewModel.relatedVideoLaneData.value.isNotEmpty())
    }

    @Test
    fun liveStatisticsRefresh() {
        // Copies the server data and lowers the page refresh interval from 30 to 1, so polling
        // fires within the waits below.
        val data = AppStartTest.changedData { File(it, "config/settings.json").apply {
            writeText(readText().replace("\"page_refresh_interval_in_s\": 30", "\"page_refresh_interval_in_s\": 1")) } }
        // The finally block removes the copied data folder, even if the test fails.
        try {
            withApp(data) { activity, _ ->
                val page = open(activity, "/event/5003")
                // Takes the first content group element whose data is StatisticsData and reads the
                // home value of its first entry; firstNotNullOf throws if no group has statistics.
                val points = { (page.viewModel.pageData.value!!.contentGroupItems.firstNotNullOf { it.groupElement?.data as? StatisticsData })
                    .data.value?.entries?.first()?.homeValue }
                // the page may come before the player settings and then starts no polling; once the
                // settings are in, the page's own reload (as after a login) starts it
                assertTrue(AppStartTest.runUntil { points() == 45 && page.viewModel.browserUrls.value != null })
                // Keeps the current page data so the refresh below can be checked by identity.
                val first = page.viewModel.pageData.value
                page.onRefresh()
                // The !== check requires the refresh to publish a new page data object, not just
                // equal values, and the statistics must still read 45.
                assertTrue(AppStartTest.runUntil { page.viewModel.pageData.value !== first && points() == 45 })
                val stats = File(data, "cms/component/statistics/5003.json")
                // Edits the file the server serves, so the next poll returns 47; replaceFirst
                // changes only the first "value": 45 in it.
                stats.writeText(stats.readText().replaceFirst("\"value\": 45", "\"value\": 47"))
                // A longer limit of 10 leaves room for several one-second polls.
                assertTrue(AppStartTest.runUntil(10) { points() == 47 })
            }
        } finally {
            data.deleteRecursively()
        }
    }

    /** Signs the user in at the stand-in's sign-in service and returns the app token. */
    private fun appToken(server: StandInServer, login: String): String {
        // Redirects are not followed, so the sign-in's Location header can be read; reading a
        // header or the body sends the request.
        fun call(path: String, method: String = "POST"): HttpURLConnection =
            (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).apply {
                requestMethod = method
                instanceFollowRedirects = false
            }
        // The auth request with a login hint answers with a redirect whose query carries the
        // authorization code.
        val redirect = call("/tbs/oauth2/auth?response_type=code&client_id=app&redirect_uri=app:/cb&scope=tsm&login_hint=$login", "GET")
            .getHeaderField("Location")
        // Takes the value of the code parameter from the redirect's query.
        val code = URI(redirect).query.split("&").first { it.startsWith("code=") }.substringAfter("=")
        // Trades the code for an access token; the regex takes the first string value of
        // access_token, and !! fails the test if there is none.
        val access = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(call(
            "/tbs/oauth2/tokens?grant_type=authorization_code&client_id=app&redirect_uri=app:/cb&code=$code")
            .inputStream.reader().readText())!!.groupValues[1]
        // Trades the access token for the app token, which the caller passes as the xauthorization
        // header.
        return Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(call("/service/auth/app/login/jwt?token=$access")
            .inputStream.reader().readText())!!.groupValues[1]
    }

    /** The stand-in's stream-access answer for the live video, through the app's stream URL provider. */
    private fun refusal(server: StandInServer, headers: Map<String, String>): AVVError {
        val config = AVVConfigUrl(server.baseUrl() + "/player/config/1001.json").asPlayerConfig().blockingGet()
        // The headers go out with the stream request: an empty map asks as a logged-out user, an
        // xauthorization token asks as that signed-in user.
        val provider = TelekomCDNStreamUrlProvider().apply { requestData = AVVPostRequestData(headers) }
        // assertThrows fails if a stream URL comes back; otherwise it returns the AVVError so its
        // code and message can be passed on.
        return assertThrows(AVVError::class.java) { provider.streamUrl(config.streamUrlProviderInfo.data).blockingGet() }
    }

    @Test
    fun deniedStreamOffersLoginThenBooking() = withApp { activity, server ->
        val page = open(activity, "/event/5003")
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value != null })

        val loggedOut = refusal(server, emptyMap())
        // Hands the refusal to the page the way the player's fallback callback does, with an empty
        // second argument.
        page.onVideoPlayerFallbackStateChanged(loggedOut.externalErrorCode, "", page.eventPageTarget, loggedOut.message)
        assertTrue(AppStartTest.runUntil { "code:1" in texts() })
        val login = page.viewModel.fallbackVideoView.value!!.primaryButton!!
        assertEquals("Anmelden", login.text)
        // The primary button's action stands for a tap and should bring up the login dialog.
        login.action()
        assertTrue(AppStartTest.runUntil { activity.loginViewModel.loginDialog?.isShowing == true })
        // Dismisses the dialog so it does not cover the texts read in the next step.
        activity.loginViewModel.loginDialog?.dismiss()

        // Signed in as "guest", the request carries a token but still gets a refusal of its own.
        val unentitled = refusal(server, mapOf("xauthorization" to appToken(server, "guest")))
        page.onVideoPlayerFallbackStateChanged(unentitled.externalErrorCode, "", page.eventPageTarget, unentitled.message)
        // Both the code and the booking button must be on screen before the button is clicked.
        assertTrue(AppStartTest.runUntil { "code:3" in texts() && "Jetzt buchen" in texts() })
        click("Jetzt buchen")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(server.baseUrl() + "/web/booking.html", browser.dataString)
    }

    @Test
    fun castControlsReachTheSessionManagerWithTheReceiverIdFromTheOptions() = withApp { activity, _ ->
        // the framework opens the expanded controls its options name; they create the CastContext
        val options = CastOptionsProvider().getCastOptions(activity)
        assertEquals(MagentaExpandedControlsActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
        // setup runs the activity through its start, which creates the shared CastContext that the
        // following lines read.
        val controls = Robolectric.buildActivity(MagentaExpandedControlsActivity::class.java).setup().get()
        val castContext = CastContext.getSharedInstance()!!
        // The receiver id comes from the string resources of the de.meldalio.basketball package.
        val receiverId = activity.getString(de.meldalio.basketball.R.string.chromecast_app_id)
        assertEquals(receiverId, castContext.castOptions.receiverApplicationId)
        // The route button in the expanded controls only offers devices that run this receiver.
        assertTrue(controls.findViewById<MediaRouteButton>(de.meldalio.basketball.R.id.chromecast).routeSelector
            .hasControlCategory(CastMediaControlIntent.categoryForCast(receiverId)))
        // no device is found, so there is no session and the controls close themselves
        assertEquals(CastState.NO_DEVICES_AVAILABLE, castContext.castState)
        assertTrue(controls.isFinishing)
        // The player's cast connection must share the framework's session manager, not hold one of
        // its own.
        assertTrue(AVVCastConnection.instance.sessionManager === castContext.sessionManager)
        assertEquals(false, AVVCastConnection.instance.isCastConnected())
        // With no connected device the device name is empty.
        assertEquals("", AVVCastConnection.instance.castDeviceName)
        // the mini controller binds to the same framework in the app's activity and stays hidden
        val mini = MagentaCastMiniController()
        // commitNow attaches the fragment at once, so its view exists for the check below.
        activity.supportFragmentManager.beginTransaction().add(mini, "cast").commitNow()
        assertEquals(View.GONE, mini.requireView().visibility)
    }

    @Test
    fun leavingTheAppTurnsTheEventPageIntoPictureInPicture() = withApp { activity, _ ->
        val page = open(activity, "/event/5003")
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value != null })
        // the player allows PiP once it is set up (its InitState); its licence refusal took that back
        page.toggleAllowPipMode(true)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Calls the activity's user-leaving hook, as pressing Home would; the activity should then
        // enter picture-in-picture.
        instrumentation.callActivityOnUserLeaving(activity)
        assertTrue(activity.isInPictureInPictureMode)
        // In picture-in-picture the page content around the player is hidden.
        assertEquals(View.GONE, page.binding.page.visibility)
        // the system pauses the activity in PiP and tells it when PiP ends
        instrumentation.callActivityOnPause(activity)
        // Passes a copy of the current configuration along with the end of picture-in-picture.
        activity.onPictureInPictureModeChanged(false, Configuration(activity.resources.configuration))
        // The page must become visible again within a limit of 3.
        assertTrue(AppStartTest.runUntil(3) { page.binding.page.visibility == View.VISIBLE })
    }

    @Test
    fun fallbackButtonsActPerCode() = withApp { activity, server ->
        val page = open(activity, "/event/5003")
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value != null })
        // Shows the fallback for a code with an empty message and waits until that code is printed
        // on screen.
        fun show(code: Int) = page.onVideoPlayerFallbackStateChanged(code, "", page.eventPageTarget, "")
            .also { assertTrue(AppStartTest.runUntil { "code:$code" in texts() }) }
        for ((code, button, path) in listOf(Triple(433, "Zur Wohnsitzprüfung", "/web/residence-check.html"),
                Triple(505, "Zum Kundencenter", "/web/mobile-connection.html"))) {
            show(code)
            click(button)
            // Each click must start an intent for the server's page, read and removed from the
            // queue.
            assertEquals(server.baseUrl() + path, shadowOf(activity).nextStartedActivity.dataString)
        }
        // These codes come without a primary button.
        for (code in listOf(4, 14, 432)) {
            show(code)
            assertNull(page.viewModel.fallbackVideoView.value!!.primaryButton)
        }
        // The last code shown, 432, leaves this text on screen.
        assertTrue("Dieser Inhalt ist außerhalb der EU nicht verfügbar." in texts())
        show(20)
        // The button for code 20 is expected to open a competition page whose target is derived
        // from the event's id.
        click("Weitere Spiele")
        assertTrue(AppStartTest.runUntil { activity.supportFragmentManager.fragments
            .any { it is CompetitionFragment && it.arguments?.getString("extra_target") == "/page/5003" } })
        show(99)
        // Reloading creates the player again, and it fails at the licence check once more.
        click("Neu laden")
        // the reloaded player meets the licence refusal again
        assertTrue(AppStartTest.runUntil { page.viewModel.fallbackVideoView.value?.code == -1 })
        show(2)
        click("Zur Startseite")
        // The home button closes the event page, leaving no event page fragment.
        assertTrue(AppStartTest.runUntil { activity.getEventPageFragments().first == null })
    }
}
