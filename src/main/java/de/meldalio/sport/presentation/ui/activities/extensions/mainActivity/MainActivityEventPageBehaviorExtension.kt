package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.closeNoInternetConnectionDialogFragment
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.startFadingPlayerToClose

internal fun MainActivity.closeEventPages() {
    with(getEventPageFragments()) {
        first?.closePage()
        second?.closePage()
    }
}

/**
 * When front and back page are both open, removes the front page and brings the back page to the front.
 */
internal fun MainActivity.closeAndBringToFront() {
    with(getEventPageFragments()) {
        if (getEventPageFragmentState(this) == EventPageState.StateFrontAndBackOpen) {
            // Only acts when both pages are open. The front is removed before the back page is
            // brought forward.
            first?.apply { this@closeAndBringToFront.removeEventPageFragment(this, true) }
            second?.apply { this@closeAndBringToFront.bringEventPageFragmentToFront(this) }
        }
    }
}

internal fun MainActivity.setNoConnectionToEventPage() {
    // The flag is set even when the dialog is suppressed below, so the lost connection is still
    // recorded.
    noInternetConnectionForEventPage = true
    // The no-connection dialog is not shown while the player is playing or paused
    if (!isPlayerPlayingOrPauseInEventPage()) {
        getEventPageFragments().first?.showConnectionLostDialogFragment(0L)
    }
}

internal fun MainActivity.isVideoPlayingInFront(): Boolean {
    val (front, back) = getEventPageFragments()

    return when (getEventPageFragmentState(front to back)) {
        // With a back page also open, this reports false even if the front video plays.
        EventPageState.StateFrontOpen -> front?.playerView?.isVideoPlaying() == true

        else -> false
    }
}

internal fun MainActivity.closeNoConnectionDialogInEventPage() {
    val (front, _) = getEventPageFragments()
    // The flag is reset only if a front page exists; with none open it stays true.
    front?.also {
        noInternetConnectionForEventPage = false
        front.closeNoInternetConnectionDialogFragment()
    }
}

private fun MainActivity.reloadEventPage() = getEventPageFragments().first?.onRefresh()

internal fun MainActivity.destroyLoginDialogAndReloadEventPage() {
    loginViewModel.apply {
        loginDialog = null
        loginProcessOngoing = false
    }

    // Reload data only when an event page is open.
    if (isEventPageOpen()) {
        // refreshAllowed is cleared on the front page before onRefresh runs.
        tempDisableReloadToEventPage(refreshAllowed = false)
        reloadEventPage()
    }
}

internal fun MainActivity.isPlayerPlayingOrPauseInEventPage(): Boolean {
    val (front, _) = getEventPageFragments()
    // A missing front page or player counts as not playing.
    return front?.playerView?.isPlayerPlayingOrPause() ?: false
}

internal fun MainActivity.startFadingPlayerToClose() {
    val (front, back) = getEventPageFragments()
    with(getEventPageFragmentState(front to back)) {
        when (this) {
            EventPageState.StateFrontOpen, EventPageState.StateFrontAndBackOpen -> front?.startFadingPlayerToClose(true)

            else -> Unit
        }
    }
}

internal fun MainActivity.isVideoMinimizedInFront(): Boolean {
    val (front, back) = getEventPageFragments()
    with(getEventPageFragmentState(front to back)) {
        return when (this) {
            // Front-only state always returns false, even if the front page is minimized.
            EventPageState.StateFrontAndBackOpen -> front?.isEventPageMinimized() ?: false

            else -> false
        }
    }
}

/**
 * If only the front event page is open and its video plays in fullscreen, leaves fullscreen via the
 * fullscreen button and then minimizes the event page if it is minimizable and not minimized yet.
 */
internal fun MainActivity.minimizeEventPageIfIsOpen() {
    with(getEventPageFragments()) {
        when (getEventPageFragmentState(this)) {
            EventPageState.StateFrontOpen -> first?.let { front ->
                front.playerView?.apply {
                    takeIf { isVideoPlaying() && isFullscreen() }?.magentaControlsOverlay?.fullscreenButton?.run {
                        callOnClick()
                        // Minimizing only follows a fullscreen-button click, so it needs that
                        // button to exist.
                        front.takeIf { it.isMinimizable() && !it.isEventPageMinimized() }?.minimizeEventPage()
                    }
                }
            }

            else -> Unit
        }
    }
}

// Sets whether the front event page may be refreshed.
internal fun MainActivity.tempDisableReloadToEventPage(refreshAllowed: Boolean = true) {
    val (front, _) = getEventPageFragments()
    front?.apply {
        // The default of true re-enables refreshing.
        this.isRefreshAllowed = refreshAllowed
    }
}
