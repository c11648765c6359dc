/*
 * Reacts to lost and restored connectivity on the event page, using the network checker held by
 * the main activity. When the fragment has no context or the checker is null, both functions do
 * nothing.
 */
package de.meldalio.sport.presentation.ui.fragments.extensions.eventpage

import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.getEventPageFragments
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.ui.util.NetworkCheckerHelper

fun EventPageFragment.closeNoInternetConnectionDialogFragment() {
    getNetworkCheckerHelper()?.apply {
        closeConnectionLostDialogFragment()
        if(allowToShowDialog) {
            // apply returns the non-null player, so the run branch below runs only when there is
            // no player view. In that case the app goes home and the page closes instead of
            // restoring playback.
            playerView?.apply {
                resumePlayer()
                afterConnectionIsReconnected = true
                startRestoringPlayerOrStartSameVideo()
            } ?: run {
                context?.getMainActivity()?.openHome()
                closePage()
            }
        }
    }
}

private fun EventPageFragment.getNetworkCheckerHelper(): NetworkCheckerHelper? {
    return context?.getMainActivity()?.networkCheckerHelper
}

fun EventPageFragment.openConnectionLostDialogOnNoConnection() {
    context?.getMainActivity()?.let { mainActivity ->
        if (mainActivity.noInternetConnectionForEventPage) {
                getNetworkCheckerHelper()?.let { networkCheckerHelper ->
                    val eventPageFragments = mainActivity.getEventPageFragments()
                    // The dialog opens only when the activity flag reports no connection and both
                    // slots returned by getEventPageFragments are null.
                    if (eventPageFragments.first == null && eventPageFragments.second == null) {
                        networkCheckerHelper.openConnectionLostDialogFragment(false)
                    }
                }
        }
    }
}
