/*
 * Closes the event page by fading its bottom sheet from full to zero alpha over 300 ms, then sends
 * a close tracking event and removes the fragment. createPlayerFadeAnimator must run first,
 * because until then startFadingPlayerToClose finds no animator and does nothing. The animator and
 * the close-source flag are file-level, so every EventPageFragment shares them and the latest call
 * wins.
 */
package de.meldalio.sport.presentation.ui.fragments.extensions.eventpage

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.LinearLayout

import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment

private var fadingPlayerAnimator: ObjectAnimator? = null
private var isCloseFromEventPage: Boolean = true

private fun EventPageFragment.closeEventPageFragment() {
    TealiumTracker.instance.track(
        TrackingDynamicEvent.EventPageClose(isEventPageMinimized(), isCloseFromEventPage)
    )
    // commitAllowingStateLoss lets the removal go through even if the fade ends after the fragment
    // manager has saved its state, where a plain commit would throw.
    parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
}

fun EventPageFragment.createPlayerFadeAnimator(eventBottomSheet: LinearLayout) {
    fadingPlayerAnimator = ObjectAnimator.ofFloat(
        eventBottomSheet,
        "alpha",
        1f,
        0f
    ).apply {
        duration = 300L

        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    closeEventPageFragment()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }
        )
    }
}

fun EventPageFragment.startFadingPlayerToClose(isCloseFromEventPage: Boolean) {
    // A fade that is already running is left alone
    fadingPlayerAnimator?.takeUnless {
        it.isRunning && it.isStarted
    }?.let {
        // The name is fully qualified because the parameter shadows the file-level flag. It is set
        // before start, so the tracking event at the end of the fade reads this value.
        de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.isCloseFromEventPage = isCloseFromEventPage
        eventBottomSheetContainer.setDraggable(false)
        it.start()
    }
}
