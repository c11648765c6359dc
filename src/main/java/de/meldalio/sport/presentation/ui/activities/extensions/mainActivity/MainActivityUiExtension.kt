/*
 * Extension functions on MainActivity that drive its navigation drawer, bottom-menu page changes,
 * floating menu and the two favorite dialogs through the activity's binding views and
 * mainActivityViewModel. Menu changes are handed to the view model by MenuDataKeys rather than
 * being switched here. Showing a favorite request notifies the activity's observer helper, stores
 * the state in the view model and shows the dialog. A coroutine in the view model's scope hides
 * that dialog again.
 */
package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.GravityCompat
import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.data.entities.personalization.FavoriteRequestState
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.visibility
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Closes only when the drawer is open, so calling it on a closed drawer does nothing.
 */
fun MainActivity.closeDrawer() {
    if (isDrawerOpen()) {
        binding.navigationDrawer.closeDrawer(GravityCompat.END)
    }
}

/**
 * The drawer is anchored at GravityCompat.END, which is the right edge in left-to-right layouts,
 * and every drawer call here uses that same edge.
 */
fun MainActivity.isDrawerOpen() = binding.navigationDrawer.isDrawerOpen(GravityCompat.END)

fun MainActivity.openBottomMenuPreActivePage() {
    mainActivityViewModel.onPrevActiveBottomMenuPage()
}

fun MainActivity.openCompetitionSelectionFromLink() {
    mainActivityViewModel.onManuallyBottomMenuClick(MenuDataKeys.COMPETITIONS)
}

fun MainActivity.openHome() = mainActivityViewModel.onManuallyBottomMenuClick(MenuDataKeys.MAIN)

/**
 * Unlike openProgramFromLink, this first minimizes an open event page, so the program page is not
 * covered by it.
 */
fun MainActivity.openProgram() {
    minimizeEventPageIfIsOpen()
    mainActivityViewModel.onManuallyBottomMenuClick(MenuDataKeys.PROGRAM)
}

fun MainActivity.openProgramFromLink() {
    mainActivityViewModel.onManuallyBottomMenuClick(MenuDataKeys.PROGRAM)
}

/**
 * Observers are notified and the state is stored before the dialog becomes visible, so the dialog
 * has the new state when it appears.
 */
fun MainActivity.showFavoriteRequestState(state: FavoriteRequestState?) {
    val favoriteDialog = binding.favoriteDialog
    observerHelper.notifyPersonalizationChanged()
    mainActivityViewModel.favoriteRequestState.value = state
    favoriteDialog.visibility(View.VISIBLE)
    if (favoriteDialogJob == null) initFavoriteDialogJob(favoriteDialog)
    else if (favoriteDialogJob!!.isCompleted) favoriteDialogJob?.start()
}

fun MainActivity.toggleDrawer() {
    val drawer = binding.navigationDrawer
    if (isDrawerOpen()) drawer.closeDrawer(GravityCompat.END)
    else drawer.openDrawer(GravityCompat.END)
}

/**
 * Returns the show argument unchanged so callers can pass it on. On show, the current favorite
 * from MiscSettings is loaded and a tracking event is sent, and keyboard focus is requested only
 * when both flags are true.
 */
fun MainActivity.toggleFavoriteEditDialogVisibility(show: Boolean, keyboard: Boolean = false): Boolean {
    if (show) {
        mainActivityViewModel.updatePersonalFavorite(MiscSettings.personalFavorite)
        TealiumTracker.instance.track(TrackingStaticEvent.FAVORITE_EDIT)
    }

    val favoriteEditDialog = binding.favoriteEditDialog
    favoriteEditDialog.visibility(if (!show) View.GONE else View.VISIBLE)

    if (show && keyboard) mainActivityViewModel.requestFocusPersonalFavoriteEditDialog()

    return show
}

/**
 * A true hide makes the background GONE, which also frees its layout space, and false makes it
 * VISIBLE.
 */
fun MainActivity.toggleFloatingMenuVisibility(hide: Boolean) {
    val floatingMenuBackground = binding.floatingMenuBackground
    floatingMenuBackground.visibility = if (hide) View.GONE else View.VISIBLE
}

/**
 * This is a top-level private property, so the process holds one value shared by every
 * MainActivity instance rather than one per activity.
 */
private var favoriteDialogJob: Job? = null

// Hides the favorite dialog again after five seconds
private fun MainActivity.initFavoriteDialogJob(view: ComposeView) {
    // The job runs in viewModelScope, so it is cancelled if the view model is cleared before the
    // 5000 ms delay ends.
    mainActivityViewModel.viewModelScope.launch {
        delay(5000)
        view.visibility(View.GONE)
    }
}
