/*
 * Starts MainActivity through AppStartTest.launch(), against a fresh StandInServer for each test,
 * and checks onboarding with its consent banner, deep links on start and through new intents,
 * page-view tracking, the connection-lost dialog and D-pad focus. Onboarding is driven both by
 * dispatching the button actions of the active page to its view model and by tapping visible text.
 * The class is given activity-own contexts through a system property and a BroadcastReceiver
 * shadow. That shadow passes a run-time receiver the outer context of the context it was
 * registered with, so the consent receiver gets its activity.
 */
package de.meldalio.sport

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.KeyEvent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.AppStartTest.Companion.runUntil
import de.meldalio.sport.AppStartTest.Companion.tap
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isEventPageOpen
import de.meldalio.sport.presentation.ui.fragments.OnboardingFragment
import de.meldalio.sport.presentation.ui.fragments.PushNotificationFragment
import de.meldalio.sport.presentation.ui.fragments.SubMenuFragment
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBroadcastReceiver
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import server.StandInServer

/** Onboarding, consent, deep links, the connection-lost dialog and tracking, from the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RegisteringContextReceiver::class])
class OnboardingAndLinksTest {
    companion object {
        /**
         * Installed once per class, before any activity reads the app's encrypted settings.
         */
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()

        /** Each activity gets its own context whose outer context is the activity, as on a device. */
        @BeforeClass
        @JvmStatic
        fun activityContexts() {
            // Set in @BeforeClass, before any activity of this class is created, and cleared after
            // the class so other test classes keep Robolectric's shared context.
            System.setProperty("robolectric.createActivityContexts", "true")
        }

        @AfterClass
        @JvmStatic
        fun sharedContexts() {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // A fresh server for each test; the connection test also stops it and restarts it on the
        // same port.
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
    }

    @After
    fun stopServer() = server.stop()

    /** Starts MainActivity with AppStartTest.launch(), as a first start or not, with an optional link. */
    private fun launch(firstStart: Boolean, link: String? = null): ActivityController<MainActivity> {
        MiscSettings.firstAppStart = firstStart
        // Without a link, launch gets null; with one, it gets an explicit intent to MainActivity
        // carrying the link as its data.
        return AppStartTest.launch(link?.let { Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(Uri.parse(it)) })
    }

    /**
     * Only the latest dialog is checked, and it counts as the banner only while it is showing and
     * has this title.
     */
    private fun consentBanner(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing && shadowOf(it).title == "Datenschutz-Einstellungen" }

    /**
     * null when no onboarding fragment is present or no page is active.
     */
    private fun onboardingPage(activity: MainActivity): String? = onboarding(activity)?.activePage?.value?.id

    private fun shown(activity: MainActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true

    private fun onboarding(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentByTag("tag_onboarding") as? OnboardingFragment)?.viewModel as? OnboardingViewModel

    /** Presses the button of the shown onboarding page with this text: its action, as the button dispatches it. */
    private fun press(activity: MainActivity, text: String) {
        // The `!!` requires the onboarding to be present, the cast requires the active page to be
        // a CommonPageItem, and first throws if no button has this text.
        val vm = onboarding(activity)!!
        val page = vm.activePage.value as OnboardingPageItem.CommonPageItem
        vm.actionUseCase(page.pageDetails.buttonList.first { it.buttonText == text }.buttonAction)
    }

    @Test
    fun consentAcceptSetsTheVendorFlagsAndFinishesThePrivacyPage() {
        // Both flags are cleared first, so finding them true afterwards shows that accepting set
        // them.
        MiscSettings.aditionConsent = false
        MiscSettings.emetriqConsent = false
        val activity = launch(firstStart = true).get()
        // Waits until the banner and the privacy page are both shown, since the banner opens above
        // that page.
        assertTrue(runUntil { consentBanner() != null && onboardingPage(activity) == "privacyScreen" })
        consentBanner()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { onboardingPage(activity) == "welcome" })
        assertTrue(MiscSettings.aditionConsent)
        assertTrue(MiscSettings.emetriqConsent)
        assertFalse(MiscSettings.firstAppStart)
    }

    @Test
    fun onboardingPagesInOrderWithTheLoginAndPushButtons() {
        // The flag is set first, so finding it false afterwards shows that rejecting cleared it.
        MiscSettings.aditionConsent = true
        // A link is given on a first start, so the test can check later that it is not opened.
        val activity = launch(firstStart = true, link = "videoapp://deeplink?type=page&target=/page/28").get()
        assertTrue(runUntil { consentBanner() != null && onboardingPage(activity) == "privacyScreen" })
        // Rejecting finishes the privacy page as well, and clears the vendor flags.
        consentBanner()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(runUntil { onboardingPage(activity) == "welcome" })
        assertFalse(MiscSettings.aditionConsent)
        press(activity, "Anmelden")
        assertTrue(runUntil { activity.loginViewModel.loginDialog?.isShowing == true })
        // Closes the login dialog opened by "Anmelden", so the next onboarding button can be
        // tapped.
        activity.loginViewModel.destroyLoginDialog()
        // The second button lies where the bottom menu is, so the onboarding must lie above that menu.
        assertTrue(tap(activity, "Ohne Anmeldung fortfahren"))
        // Continuing without a login replaces the onboarding with the push opt-in, which is found
        // under the tag "tag_service_center".
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag("tag_service_center") is PushNotificationFragment })
        assertNull(activity.supportFragmentManager.findFragmentByTag("tag_onboarding"))
        // The launch link is skipped on a first start.
        assertFalse(shown(activity, "program_page"))
        // A first channel switched on shows the opt-in's finish button, which ends the onboarding.
        assertTrue(runUntil { tap(activity) { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } })
        assertTrue(runUntil { tap(activity, "Fertig") })
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag("tag_service_center") == null })
    }

    @Test
    fun deepLinksOpenTheirScreensOnStartAndOnANewIntent() {
        // Not a first start, so the launch link is opened.
        val controller = launch(firstStart = false, link = "videoapp://deeplink?type=page&target=/page/28")
        val activity = controller.get()
        assertTrue(runUntil { shown(activity, "program_page") })
        // Each later link reaches the running activity as a new intent, just as a link opened from
        // outside the app would.
        val open = { link: String -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        // Both schemes are accepted: type=schedule opens the competition page, and /page/1 opens
        // the main page.
        open("streamapp://deeplink?type=schedule&target=/page/100001")
        assertTrue(runUntil { shown(activity, "competition_page") })
        open("streamapp://deeplink?type=page&target=/page/1")
        assertTrue(runUntil { shown(activity, "main_page") })
        open("videoapp://deeplink?type=page&target=/page/7")
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag("tag_new_competition") != null })
        open("videoapp://deeplink?type=event&target=/event/5001")
        assertTrue(runUntil { activity.isEventPageOpen() })
        // A remote-login link while logged out opens the login dialog first and keeps the code for
        // afterwards.
        open("https://www.videoapp.example/service/remoteLogin?initialCode=ABC123")
        assertTrue(runUntil { activity.loginViewModel.loginDialog?.isShowing == true })
        assertTrue(activity.loginViewModel.startedFromRemoteLogin)
        assertEquals("ABC123", activity.loginViewModel.initialRemoteLoginCode)
    }

    @Test
    fun pageViewIsTrackedWithItsName() {
        // Events already recorded before this launch are skipped by dropping the first `tracked`
        // entries.
        val tracked = TealiumTracker.instance.tracker.trackedEvents.size
        launch(firstStart = false)
        assertTrue(runUntil { TealiumTracker.instance.tracker.trackedEvents.drop(tracked).any { it.type == "view" && it.name == "home" } })
        val view = TealiumTracker.instance.tracker.trackedEvents.drop(tracked).first { it.type == "view" && it.name == "home" }
        assertEquals("home", view.data["page_name"])
    }

    @Test
    fun connectionLostDialogShowsWhenTheCheckFailsAndClosesWhenItPasses() {
        val activity = launch(firstStart = false).get()
        assertTrue(runUntil { shown(activity, "main_page") })
        val dialog = { (activity.supportFragmentManager.findFragmentByTag("LostConnectionDialog") as? DialogFragment)?.dialog?.isShowing == true }
        // With the server stopped, the app's connection check fails.
        server.stop()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Reporting a network as available to every registered callback makes the app run its
        // connection check.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertTrue(runUntil { dialog() })
        val text = (activity.supportFragmentManager.findFragmentByTag("LostConnectionDialog") as DialogFragment).dialog!!
            .findViewById<TextView>(R.id.connectionTryAgainText)
        // A luminance above 0.5 means a light text colour.
        assertTrue(Color.luminance(text.currentTextColor) > 0.5f) // light on the dialog's dark background
        // Back on the same port, so the next check passes and the dialog closes.
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
        assertTrue(runUntil { !dialog() })
    }

    @Test
    fun dPadMovesFocusFromTheToolbarToThePageContent() {
        val activity = launch(firstStart = false).get()
        assertTrue(runUntil { shown(activity, "main_page") })
        val vm = activity.mainActivityViewModel
        // Opens the sub menu through its side-menu action, which shows it under the tag
        // "tag_service_center".
        vm.actionUseCase(vm.sideMenuItems.value.first { it.key == MenuDataKeys.SUB_MENU }.action as SubMenuItemClicked)
        assertTrue(runUntil { shown(activity, "tag_service_center") })
        val page = activity.supportFragmentManager.findFragmentByTag("tag_service_center") as SubMenuFragment
        // Moves the focus into the page's toolbar, where the Tab presses start.
        vm.actionUseCase(KeyboardNavigateToToolbar(false))
        assertTrue(runUntil { page.binding.toolbarContainer.hasFocus() })
        // Tab, the key the toolbar answers: from its close button to its title, then out of it.
        repeat(2) {
            // A condition that never holds makes runUntil simply let pending work run up to its
            // limit of 1 before each Tab.
            runUntil(1) { false }
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB))
        }
        // The sub menu's first item takes the focus, as its focus helper hands it on.
        assertTrue(runUntil { page.viewModel.focusHelper.focusNavigationItems.minByOrNull { it.layoutPosition }?.hasFocus == true })
        assertTrue(page.binding.composeView.hasFocus())
        assertFalse(page.binding.toolbarContainer.hasFocus())
    }
}

/**
 * A device hands a receiver registered at run time the context it was registered with (for the
 * app's consent receiver, the activity); Robolectric hands it the sender's ContextImpl. This gives
 * the receiver the registering context's outer context, as a device does.
 */
@Implements(BroadcastReceiver::class)
class RegisteringContextReceiver : ShadowBroadcastReceiver() {
    /**
     * Robolectric injects the receiver instance this shadow belongs to.
     */
    @RealObject
    private lateinit var real: BroadcastReceiver

    override fun onReceive(context: Context, intent: Intent, abort: AtomicBoolean) {
        // Finds this receiver's own registration by identity, so another instance of the same
        // class is never matched.
        val registered = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .firstOrNull { it.broadcastReceiver === real }?.context
        // getOuterContext is a hidden method of ContextImpl, so it is called by reflection; with
        // no matching registration, the context Robolectric passed in is used.
        super.onReceive(registered?.let { ReflectionHelpers.callInstanceMethod<Context>(it, "getOuterContext") } ?: context, intent, abort)
    }
}
