/*
 * Manages up to two event pages in the activity's eventFrame container, treating them as a front
 * page and an optional back page. Each caller reads the pages with getEventPageFragments,
 * classifies them with getEventPageFragmentState, and then adds, replaces, minimizes or removes
 * fragments through supportFragmentManager transactions. New pages are built by
 * createEventPageFragment from an argument Bundle keyed by the private constants below, and
 * removePreEventPageFragment later reads the pre-event flag back from those arguments. Removing a
 * page through removeEventPageFragment also sends a close event to the tracker.
 */
package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.getFragmentFactory
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.setStandardOrientation
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment

/**
 * Packs every navigation option into the argument Bundle and lets the activity's fragment factory
 * build the page, so the flags can later be read back from the fragment's arguments.
 */
private fun createEventPageFragment(
    mainActivity: MainActivity,
    target: String,
    isPreEvent: Boolean,
    isFromCompetitionPage: Boolean,
    requestFocus: Boolean,
    eventWithoutKickOff: Long
): EventPageFragment {
    return mainActivity.getFragmentFactory().instantiateEventPageFragment(Bundle().apply {
        putString(EXTRA_TARGET, target)
        putBoolean(EXTRA_REQUEST_PAGE_FOCUS, requestFocus)
        putBoolean(EXTRA_EVENT_PAGE_IS_PRE_EVENT, isPreEvent)
        putBoolean(EXTRA_EVENT_PAGE_IS_FROM_COMPETITION_PAGE, isFromCompetitionPage)
        putLong(EXTRA_EVENT_WITHOUT_KICK_OFF, eventWithoutKickOff)
    }
    )
}

/**
 * Collects each EventPageFragment in the fragment manager's list order, treating the first as the
 * front page and the last as the back page. With one page the pair is (page, null), with none it
 * is (null, null), and three or more is treated as a broken state and throws.
 */
fun MainActivity.getEventPageFragments(): Pair<EventPageFragment?, EventPageFragment?> {
    val eventPages = supportFragmentManager.fragments.mapNotNull { it as? EventPageFragment }
    if (eventPages.size > 2)
        throw IllegalStateException("There cant be more than 2 event-pages open at the same time")
    // The back page only exists when two event pages are open
    return eventPages.firstOrNull() to eventPages.takeIf { it.size == 2 }?.last()
}

/**
 * Does nothing on null, so callers can pass a possibly absent front or back page directly. The
 * tracking call runs before the removal is committed, and it records whether the player is
 * minimized and whether the user asked to close the page.
 */
fun MainActivity.removeEventPageFragment(
    fragment: EventPageFragment?,
    isFromUser: Boolean = false
) {
    if (fragment != null) {
        TealiumTracker.getInstance().track(
            TrackingDynamicEvent.EventPageClose(
                fragment.isPlayerMinimized(),
                isFromUser
            )
        )
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }
}

/**
 * With no page open the front slot is null and nothing happens.
 */
fun MainActivity.removeFrontEvent() {
    removeEventPageFragment(getEventPageFragments().first)
}

/**
 * With only one page open the back slot is null, so this does nothing.
 */
fun MainActivity.removeBackEventPageAfterMaximizeVideo() {
    removeEventPageFragment(getEventPageFragments().second)
}

/**
 * Matches any fragment, not just event pages, whose arguments carry the pre-event flag, and
 * removes only the first match without sending a tracking event. Fragments without arguments count
 * as not pre-event.
 */
fun MainActivity.removePreEventPageFragment() {
    val preEventFragment = supportFragmentManager.fragments.firstOrNull {
        it.arguments?.getBoolean(EXTRA_EVENT_PAGE_IS_PRE_EVENT) ?: false
    }
    preEventFragment?.let {
        supportFragmentManager.beginTransaction().remove(it).commit()
    }
}

/**
 * A missing player, overlay or related-videos view anywhere in the chain yields false.
 */
private fun EventPageFragment.isRelatedVideosVisible(): Boolean {
    return playerView?.magentaControlsOverlay?.relatedVideosBSView?.visibility == View.VISIBLE
}

// argument keys of the event page
private const val EXTRA_TARGET = "extra_target"
private const val EXTRA_REQUEST_PAGE_FOCUS = "extra_request_page_focus"
private const val EXTRA_EVENT_PAGE_IS_PRE_EVENT = "extra_event_page_pre_event"
private const val EXTRA_EVENT_PAGE_IS_FROM_COMPETITION_PAGE =
    "extra_event_page_from_competition_page"
private const val EXTRA_EVENT_WITHOUT_KICK_OFF = "extra_event_without_kick_off"


/**
 * Chooses how to show the new page from the current state: with none open it is simply added, with
 * two open the back page is dropped first, and with one open the result depends on whether the
 * target matches and whether the open page can be minimized.
 */
fun MainActivity.addEventPageFragment(
    target: String,
    isPreEvent: Boolean,
    isFromCompetitionPage: Boolean,
    requestPageFocus: Boolean,
    eventWithoutKickOff: Long
) {
    when (getEventPageFragmentState(getEventPageFragments())) {
        EventPageState.StateClosed -> {
            val fragment = createEventPageFragment(
                this,
                target,
                isPreEvent,
                isFromCompetitionPage,
                requestPageFocus,
                eventWithoutKickOff
            )
            supportFragmentManager.beginTransaction().add(R.id.eventFrame, fragment).commit()
        }
        EventPageState.StateFrontAndBackOpen -> {
            // Dropping the back page keeps the count at two once the new page is added, because
            // getEventPageFragments throws if it sees three.
            removeEventPageFragment(getEventPageFragments().second)

            val fragment = createEventPageFragment(
                this,
                target,
                isPreEvent,
                isFromCompetitionPage,
                requestPageFocus,
                eventWithoutKickOff
            )
            supportFragmentManager.beginTransaction().add(R.id.eventFrame, fragment).commit()

            //If an old event is open, bring it back to front
            getEventPageFragments().first?.let { bringEventPageFragmentToFront(it) }
        }
        EventPageState.StateFrontOpen -> {
            val fragmentFront = getEventPageFragments().first

            if (fragmentFront != null) {
                val targetIsSameAsCurrentEventInFront = fragmentFront.eventPageTarget == target

                // Reopening the target already in front adds no fragment. A non-fullscreen player
                // is maximized, and otherwise the related-videos lane is hidden. If the player or
                // its overlay is missing, neither branch returns and a new page is opened below.
                if (targetIsSameAsCurrentEventInFront) {
                    when {
                        fragmentFront.playerView != null && fragmentFront.playerView?.isFullscreen() == false -> {
                            fragmentFront.onVideoPlayerMaximizeVideo()
                            return
                        }
                        else -> fragmentFront.playerView?.magentaControlsOverlay?.let {
                            it.hideRelatedVideosLane()
                            return
                        }
                    }
                }

                //Should be a valid front-event
                val validFragmentFront = if (fragmentFront.isMinimizable()) fragmentFront else null
                // A minimizable front page is kept as the back page: the new page is added beside
                // it and the old one is minimized, so two pages exist afterwards.
                if (validFragmentFront != null) {
                    //restore the standard orientation
                    setStandardOrientation()

                    val fragment = createEventPageFragment(
                        this,
                        target,
                        isPreEvent,
                        isFromCompetitionPage,
                        requestPageFocus,
                        eventWithoutKickOff
                    )
                    supportFragmentManager.beginTransaction().add(R.id.eventFrame, fragment).commit()

                    //minimize the previous front-event
                    if (!validFragmentFront.isEventPageMinimized()) {
                        // In fullscreen, the old page is minimized by clicking its fullscreen
                        // button after the related-videos lane is hidden. callOnClick returns a
                        // Boolean, so the null check is true only when the player, overlay or
                        // button is missing.
                        if (validFragmentFront.playerView != null && validFragmentFront.playerView?.isFullscreen() == true) {
                            if (validFragmentFront.isRelatedVideosVisible()) {
                                validFragmentFront.playerView?.magentaControlsOverlay?.hideRelatedVideosLane()
                            }
                            if (validFragmentFront.playerView?.magentaControlsOverlay?.fullscreenButton?.callOnClick() == null) {
                                // Without a fullscreen button, minimize the page directly.
                                validFragmentFront.minimizeEventPage()
                            }
                        } else {
                            validFragmentFront.minimizeEventPage()
                        }
                    }

                    // Raises the old, minimized page's view above its siblings in eventFrame.
                    bringEventPageFragmentToFront(validFragmentFront)
                } else {
                    //replace the current fragment
                    val fragment = createEventPageFragment(
                        this,
                        target,
                        isPreEvent,
                        isFromCompetitionPage,
                        requestPageFocus,
                        eventWithoutKickOff
                    )
                    // replace removes every fragment in eventFrame before adding the new one,
                    // which leaves a single page.
                    supportFragmentManager.beginTransaction().replace(R.id.eventFrame, fragment)
                        .commit()
                }
            } else {
                val fragment = createEventPageFragment(
                    this,
                    target,
                    isPreEvent,
                    isFromCompetitionPage,
                    requestPageFocus,
                    eventWithoutKickOff
                )
                supportFragmentManager.beginTransaction().add(R.id.eventFrame, fragment).commit()
            }
        }
    }
}

/**
 * Only the front page reacts, in priority order: a page without a player closes, a fullscreen page
 * leaves fullscreen, a full-size minimizable page minimizes, and anything else closes. So from
 * fullscreen, the first press exits fullscreen and the second press minimizes.
 */
fun MainActivity.handleEventPageFragmentBackPressed() {
    when (getEventPageFragmentState(getEventPageFragments())) {
        EventPageState.StateClosed -> {
        }
        EventPageState.StateFrontAndBackOpen, EventPageState.StateFrontOpen -> {
            getEventPageFragments().first?.run {
                when {
                    playerView == null -> closePage()
                    isFullscreen() -> playerView?.exitFullscreen()
                    !isEventPageMinimized() && isMinimizable() -> minimizeEventPage()
                    else -> closePage()
                }
            }
        }
    }
}

/**
 * Sets translationZ to Int.MAX_VALUE as a Float so the view draws above its siblings, and moves it
 * to the end of eventFrame's child order. Nothing happens if the fragment has no view yet.
 */
fun MainActivity.bringEventPageFragmentToFront(fragment: Fragment) {

    fragment.view?.apply {
        translationZ = Int.MAX_VALUE.toFloat() // Just a high number to make sure this frame is on top.
        this@bringEventPageFragmentToFront.findViewById<FrameLayout>(R.id.eventFrame).bringChildToFront(this)
    }
}

fun MainActivity.isEventPageOpen(): Boolean {
    return getEventPageFragments().first != null
}

/**
 * True only when the front page plays video in front and is not minimized. A missing front page
 * gives false.
 */
fun MainActivity.isEventPageOpenAndStreamIsRunning(): Boolean {
    return getEventPageFragments().first?.isVideoPlayingInFront() == true
            && getEventPageFragments().first?.isEventPageMinimized() == false
}

/**
 * Loads the target into the existing page instead of opening another one, but only when exactly
 * one page is open and it is fullscreen. Otherwise the call is ignored.
 */
fun MainActivity.openNewEventPageFragmentInOldOne(target: String) {
    val eventPageFragmentState = getEventPageFragmentState(getEventPageFragments())
    val eventFullScreen = eventPageFragmentState == EventPageState.StateFrontOpen &&
            getEventPageFragments().first?.isFullscreen() == true

    if (eventFullScreen)
        getEventPageFragments().first?.setNewUrl(target)
}

/**
 * (page, null) maps to front open, (page, page) to front and back open, and (null, null) to
 * closed. A back page without a front page is rejected with an exception.
 */
fun getEventPageFragmentState(fragments: Pair<EventPageFragment?, EventPageFragment?>): EventPageState {
    return if (fragments.first == null && fragments.second != null)
        throw IllegalStateException("There can't be an event-fragment in the back without one being in the front")
    else if (fragments.first != null && fragments.second == null)
        EventPageState.StateFrontOpen
    else if (fragments.first != null)
        EventPageState.StateFrontAndBackOpen
    else
        EventPageState.StateClosed
}
