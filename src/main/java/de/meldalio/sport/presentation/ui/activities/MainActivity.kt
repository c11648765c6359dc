/*
 * Hosts the app's main screen: it keeps the system splash screen up until remote config arrives,
 * then wires the side drawer, Compose menus and favorite dialogs to one shared
 * MainActivityViewModel. onCreate only installs the splash screen, hides the system UI and adds a
 * focus and tracking drawer listener. The base class's onConfigLoaded callback registers the view
 * models, starts collecting action flows and calls onSplashScreenFinished. After a 200 ms timer,
 * onSplashScreenFinished chooses between first-start onboarding and a normal start and releases
 * the splash. Deep links are checked after a 500 ms delay, and drawer callbacks move and scale the
 * content and blend the status bar colour.
 */
package de.meldalio.sport.presentation.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.compose.material.MaterialTheme
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import androidx.lifecycle.lifecycleScope
import de.meldalio.sport.R
import de.meldalio.sport.app
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackViewMenu
import de.meldalio.sport.databinding.ActivityMainBinding
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.visibility
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.extensions.hideSystemUi
import de.meldalio.sport.presentation.ui.activities.extensions.setWindowFullscreen
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.collectActionFlows
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isEventPageOpenAndStreamIsRunning
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.getEventPageFragments
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isEventPageOpen
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.addOnboardingFragment
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeFragmentByName
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.addPushNotificationFragment
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.onKeyDownPressed
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeAllFragments
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.toggleFavoriteEditDialogVisibility
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openBottomMenuPreActivePage
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isDrawerOpen
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.toggleDrawer
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.activities.helper.MainActivityObserverHelper
import de.meldalio.sport.presentation.ui.bottomSheet.BottomSheetHelper
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteChangedDialog
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteEditMenu
import de.meldalio.sport.presentation.ui.compose.menu.BottomMenuScreen
import de.meldalio.sport.presentation.ui.compose.menu.MenuScreen
import de.meldalio.sport.presentation.ui.fragments.PushNotificationFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.ui.utils.Foreground
import de.meldalio.sport.presentation.ui.utils.getConfigPushReminderInterval1
import de.meldalio.sport.presentation.ui.utils.getConfigPushReminderInterval2
import de.meldalio.sport.presentation.viewmodels.activity.LoginViewModel
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.presentation.viewmodels.activity.OneTrustViewModel
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.ui.util.DeepLinkHelper
import de.meldalio.sport.ui.util.ForegroundCounter
import de.meldalio.sport.ui.util.RxTimerHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivity : BaseActivity(), DrawerListener, Foreground.AppVisibilityListener {

    /**
     * Fans configuration changes out to attached observers; MainActivityViewModel is attached in
     * onConfigLoaded.
     */
    val observerHelper = MainActivityObserverHelper()
    /**
     * Lazy because the helper looks views up with findViewById, which only works after the content
     * view is set; the binding initializer touches it right after inflating.
     */
    val bottomSheetHelper by lazy { createBottomSheetHelper() }

    private fun createBottomSheetHelper(): BottomSheetHelper {
        return BottomSheetHelper(
            this,
            findViewById<LinearLayout>(R.id.bottom_sheet),
            findViewById<LinearLayout>(R.id.closeFilterLayout),
            actionUseCase,
            findViewById(R.id.bottom_sheet_background),
        )
    }
    /**
     * onConfigLoaded calls addViewModel before it first reads this and oneTrustViewModel in its
     * own branches.
     */
    val loginViewModel by lazy { getViewModel(LoginViewModel::class.java) as LoginViewModel }
    val oneTrustViewModel by lazy { getViewModel(OneTrustViewModel::class.java) as OneTrustViewModel }
    val mainActivityViewModel by lazy { getViewModel(MainActivityViewModel::class.java) as MainActivityViewModel }
    /**
     * The first read of binding is what calls setContentView, which happens in onCreate at
     * binding.navigationDrawer; the apply block then forces bottomSheetHelper to be created
     * against the inflated layout.
     */
    val binding: ActivityMainBinding by lazy {
        DataBindingUtil.setContentView<ActivityMainBinding>(
            this, R.layout.activity_main
        ).apply {
            bottomSheetHelper
        }
    }

    // region fields

    private val darkStatusBarColor by lazy {
        ContextCompat.getColor(
            applicationContext, R.color.dark_blue_4
        )
    }
    private val blackStatusBarColor by lazy {
        ContextCompat.getColor(
            applicationContext, R.color.black
        )
    }
    private val magentaStatusBarColor by lazy {
        ContextCompat.getColor(
            applicationContext, R.color.colorPrimaryDark
        )
    }
    /**
     * Polled by the splash screen's keep-on-screen condition; only the timer in
     * onSplashScreenFinished sets it to false, so the splash stays up until that timer has fired.
     */
    private var keepSplashScreenAlive = true

    /**
     * While true, the push reminder started from onBecameForeground is not shown; set when
     * first-start onboarding is added and cleared by closePushNotificationOnboarding.
     */
    var isOnboardingActive: Boolean = false
    /**
     * Cleared by reloadOrOpenHomePageAfterReconnected when an event page is still open after the
     * connection returns.
     */
    var noInternetConnectionForEventPage = false

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.e("MainActivity onCreate")

        val splashScreen = installSplashScreen()
        // The condition is queried repeatedly, so returning the field lets the splash disappear as
        // soon as the flag flips.
        splashScreen.setKeepOnScreenCondition(object : SplashScreen.KeepOnScreenCondition {
            override fun shouldKeepOnScreen(): Boolean {
                return keepSplashScreenAlive
            }
        })

        hideSystemUi(true)

        binding.navigationDrawer.apply {
            // Locked closed so the drawer cannot be swiped open before onSplashScreenFinished has
            // set up menus and added this activity as a second drawer listener.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            addDrawerListener(object : DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                override fun onDrawerOpened(drawerView: View) {
                    // Side-menu focus is requested only if some toolbar fragment's view model has
                    // a focus helper that asks for it; the menu view is tracked on every open
                    // either way.
                    val focusableFragment = supportFragmentManager.fragments
                        .filterIsInstance<TKSBaseToolbarFragment<*, *>>()
                        .firstOrNull {
                            (it.viewModel as? TKSBaseToolbarViewModel)
                                ?.toolbarFocusHelper
                                ?.shouldRequestSideMenuKeyboardFocus() == true
                        }

                    focusableFragment?.let {
                        mainActivityViewModel.requestFocusSideMenu()
                    }

                    TealiumTracker.instance.track(TrackViewMenu())
                }

                override fun onDrawerClosed(drawerView: View) {
                    // Called on every close so that the next open starts from the initial menu
                    // position.
                    mainActivityViewModel.resetPositionSideMenu()
                }

                override fun onDrawerStateChanged(newState: Int) {}
            })
        }
    }

    /**
     * Uses the passed intent, or the activity's launch intent when null; without URI data nothing
     * is scheduled. The 500 ms timer runs DeepLinkHelper, then cancel() cancels the enclosing
     * coroutine scope.
     */
    private fun checkDeepLink(intent: Intent?) {
        (intent ?: this.intent).data?.let { uri ->
            lifecycleScope.launch {
                RxTimerHelper {
                    DeepLinkHelper.checkDeepLink(
                        deepLink = uri.toString(),
                        applicationContext = applicationContext,
                        mainActivity = this@MainActivity
                    )
                    cancel()
                }.startTimer(500)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // only back and escape are passed on, and only if no fragment handled them
        if ((keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) || this.onKeyDownPressed()) {
            // Returning false marks every other key, or a back or escape already handled by
            // onKeyDownPressed, as not consumed.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reverses the onboarding state: clears the flag so push reminders may show again, restores
     * the system UI and non-fullscreen window, and removes the fragment by its class name.
     */
    fun closePushNotificationOnboarding() {
        isOnboardingActive = false
        hideSystemUi(false)
        setWindowFullscreen(false)
        removeFragmentByName(PushNotificationFragment::class.java.name)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handle deepLink
        if (app.remoteConfig.config != null) {
            checkDeepLink(intent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Observers see the new configuration before the framework's own handling runs.
        observerHelper.notifyConfigurationChangedObservers(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        val favoriteEditDialog = binding.favoriteEditDialog
        // Only a visible dialog that actually has composed children is closed, and the bottom menu
        // returns to the page active before it opened.
        if (favoriteEditDialog.isVisible && favoriteEditDialog.childCount != 0) {
            toggleFavoriteEditDialogVisibility(false)
            openBottomMenuPreActivePage()
        }
        super.onPause()
    }

    @SuppressLint("MissingSuperCall")
    // Switch the running event page player to PiP mode when the user leaves the app.
    override fun onUserLeaveHint() {
        if (isTalkBackEnabled()) {
            // nothing to do while TalkBack is enabled
        } else {
            // Uses the first element that getEventPageFragments returns; when it is null no PiP
            // preparation happens.
            val lastEventPageFragment = getEventPageFragments().first
            lastEventPageFragment?.let {
                // The video is maximized and the drawer closed before the fragment is told PiP
                // started, then the favorite dialog and any open bottom sheet are dismissed so
                // only the player remains.
                it.onVideoPlayerMaximizeVideo()
                if (isDrawerOpen()) {
                    toggleDrawer()
                }

                it.onPiPModeChanged(true)
                val favoriteEditDialog = binding.favoriteEditDialog
                if (favoriteEditDialog.childCount != 0) {
                    favoriteEditDialog.visibility(View.GONE)
                    openBottomMenuPreActivePage()
                }
                bottomSheetHelper.closeOpenedBottomSheet()
            }
        }
        super.onUserLeaveHint()
    }

    /**
     * Each view model block runs only if that class is not registered yet, so repeated calls don't
     * restart the login refresh or the OneTrust SDK set-up. collectActionFlows and
     * onSplashScreenFinished run on every call.
     */
    override fun onConfigLoaded() {
        super.onConfigLoaded()

        // ensure that loginViewModel has the needed values for the login refresh mechanism
        if (!containsViewModel(LoginViewModel::class.java)) {
            // The if/else yields the class when it is missing and null otherwise, and ?.let runs
            // only in the first case.
            LoginViewModel::class.java
        } else {
            null
        }?.let {
            // first add the viewModel
            addViewModel(LoginViewModel::class.java);
            loginViewModel.startRefreshProcess(this);
        }

        // ensure that the OneTrustSDK is configured and initialized correctly
        if (!containsViewModel(OneTrustViewModel::class.java)) {
            OneTrustViewModel::class.java
        } else {
            null
        }?.let {
            // first add the viewModel
            addViewModel(OneTrustViewModel::class.java);
            oneTrustViewModel.initOneTrustSdk(this)
        }

        if (!containsViewModel(MainActivityViewModel::class.java)) {
            MainActivityViewModel::class.java
        } else {
            null
        }?.let {
            addViewModel(MainActivityViewModel::class.java);
            // Attaching it here lets configuration changes reach the view model through
            // observerHelper.
            observerHelper.attachObserver(mainActivityViewModel)
        }

        collectActionFlows()
        onSplashScreenFinished()
    }

    private fun onSplashScreenFinished() {
        Timber.e("MainActivity: onSplashScreenFinished")

        // Switches from the splash theme to the regular app theme once loading is done.
        setTheme(R.style.AppTheme)

        binding.navigationDrawer.apply {
            addDrawerListener(this@MainActivity)
            // A transparent scrim leaves the content visible undimmed while onDrawerSlide moves
            // and shrinks it.
            setScrimColor(ContextCompat.getColor(this@MainActivity, R.color.transparent))
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        // Both menus, the favorite edit menu and the favorite dialog all read from the same
        // mainActivityViewModel.
        binding.menu.setContent {
            MaterialTheme {
                MenuScreen(vm = mainActivityViewModel)
            }
        }

        binding.floatingMenu.setContent {
            MaterialTheme {
                BottomMenuScreen(vm = mainActivityViewModel)
            }
        }

        binding.favoriteEditDialog.setContent {
            FavoriteEditMenu(vm = mainActivityViewModel)
        }

        binding.favoriteDialog.setContent {
            FavoriteChangedDialog(flow = mainActivityViewModel.favoriteRequestState)
        }

        lifecycleScope.launch {
            RxTimerHelper {
                // First start adds the onboarding fragment in fullscreen. Otherwise the system UI
                // is shown again, and either way the splash is released.
                if (MiscSettings.firstAppStart) {
                    Timber.e(javaClass.simpleName + ": firstDataPrivacyPageStart")
                    isOnboardingActive = true

                    addOnboardingFragment()

                    getMainActivity().run {
                        setWindowFullscreen(true)
                    }
                } else {
                    isOnboardingActive = false
                    hideSystemUi(false)
                }
                keepSplashScreenAlive = false
                // Called by hand because the app-visibility callback may already have fired while
                // the splash was still up.
                onBecameForeground()
                cancel()
            }.startTimer(200)
        }

        // On first start the launch link is not checked, so onboarding is shown without a deep
        // link navigating over it.
        if (MiscSettings.firstAppStart.not()) {
            checkDeepLink(null)
        }
    }

    /**
     * With no sheet open, an ongoing login stores the code for later, or else the remote login
     * sheet opens, with null turned into an empty string. With a sheet open, only a non-null code
     * is passed to the remote login fragment's QR view.
     */
    fun showRemoteLoginPage(code: String?) {
        if (!bottomSheetHelper.isBottomSheetOpen()) {
            if (loginViewModel.loginProcessOngoing) {
                loginViewModel.startedFromRemoteLogin = true
                loginViewModel.initialRemoteLoginCode = code ?: ""
            } else {
                bottomSheetHelper.showRemoteLogin(code ?: "")
            }
        } else {
            code?.let { bottomSheetHelper.getRemoteLoginFragment()?.showRemoteLoginQrView(code) }
        }
    }

    // handle mainContent translation, scale and status bar color
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // For example, with a resource value of 2 and slideOffset 0.5, scaleRatio is 1 and both
        // scales become 0.9; a closed drawer gives 1.
        val scaleRatio =
            ResourcesCompat.getFloat(resources, R.dimen.scaleRatio) * slideOffset // factor to scale down to (0...1)

        with(binding.mainContentContainer) {
            // Keeps the content's right edge on the drawer's left edge as the drawer slides in.
            x = (drawerView.left - width).toFloat() // move mainContentContainer to the left
            pivotX = width.toFloat() // set the pivotX (scale origin) to the width of the view
            scaleY = (1f - scaleRatio / 10) // scale the y axis
            scaleX = (1f - scaleRatio / 10) // scale the x axis
        }

        // change color of statusbar
        window.statusBarColor = getStatusBarColor(slideOffset)
    }

    // set color to dark blue, when the drawer is fully open and unlock the DrawerLayout
    override fun onDrawerOpened(drawerView: View) {
        // Unlocked only while open so the user can swipe the drawer closed, and onDrawerClosed
        // locks it again.
        binding.navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // set color to dark blue, when the drawer is fully open
        window.statusBarColor = darkStatusBarColor
    }

    override fun onDrawerClosed(drawerView: View) {
        // lock the drawer layout in closed state
        binding.navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // set status bar color to black if the drawer is closed and the player is running, otherwise set the color to magenta
        if (isEventPageOpenAndStreamIsRunning()) {
            // A running stream on an open event page gets black, any other page gets magenta, and
            // getStatusBarColor uses the same base colours.
            window.statusBarColor = blackStatusBarColor
        } else {
            window.statusBarColor = magentaStatusBarColor
        }
    }

    // get actual statusbar color from slide offset
    private fun getStatusBarColor(slideOffset: Float): Int {
        // Offset 0 gives the base colour, 1 gives dark blue and 0.5 an even mix, so the bar fades
        // smoothly during the slide.
        return ColorUtils.blendARGB(
            if (isEventPageOpenAndStreamIsRunning()) blackStatusBarColor else magentaStatusBarColor,
            darkStatusBarColor, slideOffset
        )
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onBecameForeground() {

        // A new counter is made on every foreground change and counts with the two push reminder
        // intervals from config. The reminder fragment is added only when Play Services are
        // available and no onboarding is active.
        object : ForegroundCounter() {
            override fun onShowPushReminder() {
                if (MiscSettings.isPlayServicesAvailable && !isOnboardingActive) {
                    addPushNotificationFragment(false)
                }
            }
        }.apply {
            count(
                getConfigPushReminderInterval1(),
                getConfigPushReminderInterval2()
            )
        }
    }

    override fun onBecameBackground() {
        Timber.i("MainActivity", "onBecameBackground")
    }

    override fun onDestroy() {
        Timber.i("MainActivity onDestroy")
        // Fragments are removed before the base class tears down the activity.
        removeAllFragments()
        super.onDestroy()
    }

    fun onTestPageStateToggled() {
        // no-op
    }

    fun getPageIdFromTarget(target: String): Int {
        // For example, "pages/42" gives 42, and a target with no path segment gives -1. A
        // non-numeric last segment also gives -1.
        return Uri.parse(target).lastPathSegment?.toIntOrNull() ?: -1
    }

    fun reloadOrOpenHomePageAfterReconnected() {
        // With an event page still open, only the no-connection flag is cleared; otherwise home is
        // opened.
        if (isEventPageOpen()) {
            noInternetConnectionForEventPage = false
        } else {
            openHome()
        }
    }
}
