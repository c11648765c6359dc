/*
 * Turns actions from the activity's action flow into navigation, focus and settings changes on
 * MainActivity. collectActionFlows runs two collectors while the activity is at least CREATED. One
 * sends each non-null action through manageAction to the menu, favorite, keyboard, login, target
 * and package handlers. The other copies player settings into the video preferences. Bottom-menu
 * clicks hide the fragments of other menu items and add the chosen one, steered by the top-level
 * isFavoriteMenuOpen flag. requestFocusOfActivePage decides, in a fixed priority order, which
 * fragment gets keyboard focus.
 */
package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.app
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.clear
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.domain.action.BottomMenuItemClicked
import de.meldalio.sport.domain.action.FavoriteLaneClicked
import de.meldalio.sport.domain.action.FavoriteMenuCloseClicked
import de.meldalio.sport.domain.action.FavoriteMenuEditClicked
import de.meldalio.sport.domain.action.FavoriteMenuFavoriteClicked
import de.meldalio.sport.domain.action.FavoriteOnboardingClick
import de.meldalio.sport.domain.action.FavoriteRequestStateChange
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.IFavoriteAction
import de.meldalio.sport.domain.action.IKeyboardAction
import de.meldalio.sport.domain.action.IMenuAction
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.action.MenuItemSwitchToggled
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.hideSoftKeyboard
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteInfoScreen
import de.meldalio.sport.presentation.ui.dialogs.LoginDialogState
import de.meldalio.sport.presentation.ui.fragments.CompetitionFragment
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.presentation.ui.fragments.SubMenuFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.ui.util.IntentHelper
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat
import de.meldalio.sport.visibility
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

/**
 * Top-level, so there is one value per process, shared by every MainActivity and kept across
 * activity recreation. Every write stores the return value of toggleFavoriteEditDialogVisibility,
 * so it follows the edit dialog's visibility.
 */
private var isFavoriteMenuOpen = false

@SuppressLint("CommitTransaction")
private fun MainActivity.closeCompetitionFragment() {
    // Returns quietly when no fragment has this tag. Removal is synchronous and allowed after
    // state has been saved.
    val competitionFragment = supportFragmentManager.findFragmentByTag("tag_new_competition") ?: return
    if (competitionFragment is CompetitionFragment) {
        supportFragmentManager.beginTransaction().remove(competitionFragment).commitNowAllowingStateLoss()
    }
}

fun MainActivity.collectActionFlows() {
    lifecycleScope.launch {
        // The two collectors run concurrently, so a slow one never delays the other, and both are
        // cancelled when the lifecycle falls below CREATED.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                this@collectActionFlows.collectActions()
            }
            launch {
                this@collectActionFlows.collectPlayerSettings()
            }
        }
    }
}

private suspend fun MainActivity.collectActions() {
    actionFlow.actionPerformed.collect {
        // Null emissions are skipped.
        it?.let { iAction ->
            manageAction(iAction)
        }
    }
}

private suspend fun MainActivity.collectPlayerSettings() {
    mainActivityViewModel.playerSettings.collect {
        // Each non-null settings object overwrites all six video preferences at once, with the two
        // format strings first mapped through getVideoFormat.
        it?.apply {
            with(app.videoSharedPrefs) {
                this.saveMaxBitrateHls(it.maxBitrateHls)
                this.saveMaxBitrateDash(it.maxBitrateDash)
                this.saveVideoTypeForVoD(getVideoFormat(it.vodFormat))
                this.saveVideoTypeForLive(getVideoFormat(it.liveFormat))
                this.saveEnableAsyncQueuingHLS(it.asyncQueueingHls)
                this.saveEnableAsyncQueuingDash(it.asyncQueueingDash)
            }
        }
    }
}

/**
 * Only a case-insensitive match of "dash" gives DASH. For example "DASH" gives DASH, while "hls"
 * or null gives HLS.
 */
private fun getVideoFormat(string: String?) =
    if (string.equals("dash", ignoreCase = true)) VideoFormat.DASH else VideoFormat.HLS

@SuppressLint("CommitTransaction")
fun MainActivity.hideCompetitionFilterFragment() {
    findFragmentByTag(MenuDataKeys.COMPETITIONS.menuKey)?.let {
        supportFragmentManager.beginTransaction().hide(it).commitNow()
    }
}

@SuppressLint("CommitTransaction")
private fun MainActivity.hideInactiveMenuItemsFragment(keyToIgnore: String) {
    // Hides every bottom-menu fragment except the one whose key equals keyToIgnore, using one
    // synchronous transaction per fragment. It then removes the competition fragment regardless of
    // the key.
    mainActivityViewModel.bottomMenuItems.value.forEach {
        if (it.key.menuKey != keyToIgnore) {
            findFragmentByTag(it.key.menuKey)?.let { it1 ->
                supportFragmentManager
                    .beginTransaction()
                    .hide(it1)
                    .commitNow()
            }
        }
    }
    closeCompetitionFragment()
}

/**
 * Branches are tried in order, so an action that fits several types goes to the first match, and
 * unmatched actions are ignored.
 */
private fun MainActivity.manageAction(action: IAction) = when (action) {
    is IMenuAction -> manageMenuActions(action)
    is TargetClicked -> onTargetClicked(action)
    is IFavoriteAction -> manageFavoriteActions(action)
    is IKeyboardAction -> manageKeyboardNavigationActions(action)
    is LoginDialogState -> manageLoginState(action)
    is PackageSelectionClick -> addCompetitionFragment(action)
    else -> {
        //do nothing
    }
}

fun MainActivity.manageBottomMenuItemClicks(action: BottomMenuItemClicked) {
    val menuKey = action.key.menuKey
    val title = action.title
    val url = action.target
    val trackingKey = action.trackingKey
    val fromKeyBoardNavigation = action.fromKeyBoardNavigation

    // Other pages are hidden up front unless Favorite was clicked or the favorite edit dialog is
    // open. The Favorite branch does its own hiding after adding its page.
    if (action.key != MenuDataKeys.FAVORITE && !isFavoriteMenuOpen) {
        hideInactiveMenuItemsFragment(menuKey)
    }

    when (action.key) {
        MenuDataKeys.FAVORITE -> {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_FAVORITE)
            // With saved favorites and the dialog closed, a click only opens the edit dialog and
            // returns, so no page is added.
            if (MiscSettings.personalFavorite.isNotEmpty() && !isFavoriteMenuOpen) {
                isFavoriteMenuOpen = toggleFavoriteEditDialogVisibility(true, fromKeyBoardNavigation)
                return
            }

            // With no favorites yet and the first-start flag set, the onboarding screen is shown
            // on top, and the method still goes on to load the favorite page.
            if (MiscSettings.personalFavorite.isEmpty() && MiscSettings.firstPersonalFavoriteStart) {
                with(binding) {
                    favoriteOnboardingDialog.setContent {
                        FavoriteInfoScreen(this@manageBottomMenuItemClicks.actionUseCase)
                    }
                    favoriteOnboardingDialog.visibility(View.VISIBLE)
                }
            }

            // Reached when the dialog is already open or no favorites exist. It closes the dialog,
            // adds the favorite page, and only then hides the other menu fragments.
            isFavoriteMenuOpen = toggleFavoriteEditDialogVisibility(false)
            addPersonalFavoriteFragment(
                menuKey,
                url ?: "/page/1",
                title,
                trackingKey,
                fromKeyBoardNavigation
            )
            hideInactiveMenuItemsFragment(menuKey)
        }

        MenuDataKeys.COMPETITIONS -> {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_COMPETITION)
            // A null target falls back to a default path, and a blank tracking key falls back to a
            // fixed default name. The Main and Program branches follow the same pattern.
            addCompetitionFilterFragment(
                menuKey,
                url ?: "/page/1",
                if (trackingKey.isBlank()) "wettbewerbe" else trackingKey,
                fromKeyBoardNavigation
            )
        }

        MenuDataKeys.MAIN -> {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_HOME)
            addHomeFragment(
                menuKey,
                url ?: "/page/1",
                if (trackingKey.isBlank()) "home" else trackingKey,
                fromKeyBoardNavigation
            )
        }

        MenuDataKeys.PROGRAM -> {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_PROGRAM)
            // Program uses its own default path and also passes the fixed "/1" argument.
            addProgramFragment(
                menuKey,
                url ?: "/page/28",
                "/1",
                if (trackingKey.isBlank()) "program" else trackingKey,
                fromKeyBoardNavigation
            )
        }

        else -> {}

    }
}

private fun MainActivity.manageFavoriteActions(action: IFavoriteAction) {
    when (action) {
        is FavoriteOnboardingClick -> {
            // Declining onboarding returns to the previously active bottom page. The onboarding
            // dialog is cleared in both cases.
            if (!action.setFavorite) {
                openBottomMenuPreActivePage()
            }
            binding.favoriteOnboardingDialog.clear(true)
        }

        is FavoriteRequestStateChange -> showFavoriteRequestState(action.state)
        is FavoriteLaneClicked -> {
            // The third argument is the negation of isCompetition. For competitions the active
            // bottom item is also set to COMPETITIONS, and the previous value is discarded.
            addCompetitionFragment(
                action.title,
                action.id,
                !action.isCompetition,
                action.fromKeyboardNavigation
            )
            if (action.isCompetition) {
                mainActivityViewModel.currentActiveBottomMenuItem.getAndUpdate {
                    MenuDataKeys.COMPETITIONS
                }
            }
        }

        is FavoriteMenuFavoriteClicked -> {
            // The edit dialog is closed before the chosen favorite's page is added.
            isFavoriteMenuOpen = toggleFavoriteEditDialogVisibility(false)
            addCompetitionFragment(
                action.favoriteName,
                action.favoriteId,
                !action.isCompetition,
                action.fromKeyboardNavigation
            )
            if (action.isCompetition) {
                mainActivityViewModel.currentActiveBottomMenuItem.getAndUpdate {
                    MenuDataKeys.COMPETITIONS
                }
            }
        }

        is FavoriteMenuEditClicked -> {
            // Replays the favorite bottom item's click, whose action must be a
            // BottomMenuItemClicked for the cast to succeed. The dialog is open at this point, so
            // the Favorite branch skips its early return: it closes the dialog and adds the
            // favorite page.
            mainActivityViewModel.getFavoriteBottomItem()?.let { bottomItem ->
                manageBottomMenuItemClicks(bottomItem.action as BottomMenuItemClicked)
            }
        }

        is FavoriteMenuCloseClicked -> {
            // Closing the dialog restores the page that was active before it opened.
            isFavoriteMenuOpen = toggleFavoriteEditDialogVisibility(false)
            openBottomMenuPreActivePage()
        }

        else -> {
            //nothing
        }
    }
}

private fun MainActivity.manageKeyboardNavigationActions(action: IKeyboardAction) {
    // Toolbar navigation passes fromBottomMenu as true. Page-content navigation passes false and
    // forwards ignoreEventPage.
    when (action) {
        is KeyboardNavigateToToolbar -> requestFocusOfActivePage(true)
        is KeyboardNavigateToPageContent -> requestFocusOfActivePage(
            fromBottomMenu = false,
            ignoreEventPage = action.ignoreEventPage
        )

        is KeyboardNavigateToBottomMenu -> {
            // Leaving the edit dialog by keyboard closes it and restores the previous page before
            // focus moves to the bottom navigation.
            if (action.fromFavoriteEditDialog) {
                isFavoriteMenuOpen = toggleFavoriteEditDialogVisibility(false)
                openBottomMenuPreActivePage()
            }

            if (action.fromSideMenu) {
                closeDrawer()
            }

            mainActivityViewModel.requestFocusBottomNavigation(action.toNextElement)
        }

        else -> {
            //not all action are handled
        }
    }
}

private fun MainActivity.manageLoginState(state: LoginDialogState) {
    // Nothing happens when no login dialog exists.
    loginViewModel.loginDialog?.onLoginStateChange(state)
}

private fun MainActivity.manageMenuActions(
    menuAction: IMenuAction
) {
    when (menuAction) {
        is SubMenuItemClicked -> manageSideMenuItemClicks(menuAction)
        is BottomMenuItemClicked -> manageBottomMenuItemClicks(menuAction)
        is MenuItemSwitchToggled -> manageMenuItemSwitchToggled(menuAction)
        else -> {}
    }
}

private fun MainActivity.manageMenuItemSwitchToggled(menuAction: MenuItemSwitchToggled) {
    // Scores updates the stored setting and notifies observers. Video quality updates both the
    // setting and the video preferences. The tracking event below is sent for every toggle,
    // whatever its key.
    if (menuAction.key == MenuDataKeys.SCORES) {
        MiscSettings.showResults = menuAction.isChecked
        observerHelper.notifyShowResults(menuAction.isChecked, menuAction.isChecked)
    } else if (menuAction.key == MenuDataKeys.VIDEO_QUALITY) {
        MiscSettings.allowFHDInMobileNetwork = menuAction.isChecked
        app.videoSharedPrefs.saveAllowFullBandwidthInMobileNetwork(menuAction.isChecked)
    }

    TealiumTracker.getInstance().track(TrackingDynamicEvent.ResultSwitch(menuAction.isChecked))
}

private fun MainActivity.manageSideMenuItemClicks(clickedItem: SubMenuItemClicked) {
    // A non-blank URL opens in the browser and returns early. Both paths close the drawer.
    clickedItem.url?.takeUnless { it.isBlank() }?.let {
        IntentHelper.openInBrowser(this@manageSideMenuItemClicks, it)
        closeDrawer()
        return@manageSideMenuItemClicks
    }

    val key = clickedItem.key
    when (key) {
        MenuDataKeys.NOTIFICATIONS -> addPushNotificationFragment(false)
        MenuDataKeys.SUB_MENU -> addSubMenuFragment(clickedItem.fromKeyBoardNavigation)
        MenuDataKeys.SETTINGS -> addSettingsFragment()
        MenuDataKeys.REMOTE_LOGIN -> showRemoteLoginPage("")
        MenuDataKeys.LOGOUT -> loginViewModel.onLogout(this@manageSideMenuItemClicks)
        else -> {}
    }
    closeDrawer()
}

// Time of the last handled target click, used to ignore repeated clicks within one second.
private var targetClickedTime = 0L

private fun MainActivity.onTargetClicked(
    clickedItem: TargetClicked
) {
    val currentTime = System.currentTimeMillis()
    // Clicks within one second of the last accepted one are dropped, and only accepted clicks move
    // the timestamp. For example, with clicks at 10000 and 10800 ms the second is dropped, and one
    // at 11100 passes because 1100 > 1000. The first click always passes, since the stored time
    // starts at 0.
    if (abs(currentTime - targetClickedTime) > 1000L) {
        targetClickedTime = currentTime
        this.hideSoftKeyboard()
        Timber.i("${this::class.java.simpleName} ${clickedItem.target}")
        when (clickedItem.targetType) {
            TargetType.EVENT -> {
                // A click from fullscreen reuses the existing event page instead of adding a new
                // one.
                if (!clickedItem.fromFullscreen) {
                    addEventPageFragment(
                        clickedItem.target,
                        clickedItem.isPreEvent,
                        clickedItem.fromCompetitionPage,
                        clickedItem.fromKeyboardNavigation,
                        clickedItem.scheduledStartWithOutKickOff
                    )
                } else {
                    openNewEventPageFragmentInOldOne(clickedItem.target)
                }
            }

            TargetType.EXTERNAL, TargetType.PROMOTION -> {
                IntentHelper.openInBrowser(this@onTargetClicked, clickedItem.target)
            }

            else -> {}
        }
    }
}

fun MainActivity.requestFocusOfActivePage(
    fromBottomMenu: Boolean,
    ignoreEventPage: Boolean = false,
    ignoreSubMenu: Boolean = false
) {
    // Priority order: the event page (only when not coming from the bottom menu and not ignored),
    // then the sub menu, then the competition page, then the first visible fragment.
    when {
        isEventPageOpen() && !fromBottomMenu && !ignoreEventPage -> {
            // The second element of the pair may be null, and then nothing gets focus.
            val fragment = getEventPageFragments().second as EventPageFragment?
            fragment?.requestFocusFromKeyboardNavigation(false)
        }

        isSupMenuOpen() && !ignoreSubMenu -> {
            val competition = findFragmentByTag("tag_service_center")
            // A fragment with this tag that is not a SubMenuFragment is treated as absent.
            val fragment = if (competition is SubMenuFragment) {
                competition
            } else {
                null
            }
            fragment?.requestFocusFromKeyboardNavigation(fromBottomMenu)
        }

        isCompetitionPageOpen() -> {
            // The drawer is closed only in this branch and the fallback, not before focusing the
            // event page or the sub menu.
            closeDrawer()
            val competition = findFragmentByTag("tag_new_competition")
            val fragment = if (competition is CompetitionFragment) {
                competition
            } else {
                null
            }
            fragment?.requestFocusFromKeyboardNavigation(fromBottomMenu)
        }

        else -> {
            closeDrawer()
            val fragment =
                supportFragmentManager.fragments.firstOrNull { it.isVisible } as? TKSBaseFragment<*, *>
            fragment?.requestFocusFromKeyboardNavigation(fromBottomMenu)
        }
    }
}
