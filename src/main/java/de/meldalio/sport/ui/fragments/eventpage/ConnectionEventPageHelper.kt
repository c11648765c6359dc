package de.meldalio.sport.ui.fragments.eventpage

import ag.obraria.avvplayer.player.states.StateError
import android.graphics.Color
import android.view.View
import de.meldalio.sport.mvp.viewmodels.v
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.activities.c
import de.meldalio.sport.ui.util.t
import de.meldalio.sport.ui.video.PlayerView

class ConnectionEventPageHelper(var eventPageListener: EventPageListener) {
    /**
     * network checker helper of the activity the eventpage is attached to
     */
    private val networkCheckerHelper: t?
        private get() {
            // A null context gives a null helper, but a non-null context of another type makes
            // this cast throw.
            val mainActivityC = eventPageListener.eventPage.context as c?
            if (mainActivityC != null) return mainActivityC.f_3
            return null
        }

    /**
     * This method check if data connection is available on the actual phone
     *
     * @param onConnectionLostCallback callback handed to the network checker
     */
    fun checkConnectionAvailability(onConnectionLostCallback: PlayerView.OnConnectionLostCallback, videoDisconnectedAt: Long, state: StateError, target: String?) {
        val helper = networkCheckerHelper
        if (helper != null) {
            helper.r(onConnectionLostCallback, state, target)
            // Inserts at index 0, so the newest disconnect position always sits first. Nothing is
            // recorded when there is no helper.
            eventPageListener.eventPage.lastVideoPosition_2.add(0, videoDisconnectedAt)
        }
    }

    /**
     * shows the connection lost dialog on network loss after start or network reconnect after network loss event
     *
     * @param videoDisconnectedAt last video position before connection loss
     */
    fun showConnectionLostDialogFragment(videoDisconnectedAt: Long) {
        val helper = networkCheckerHelper
        if (helper != null) {
            // This passes true; openConnectionLostDialogOnNoConnection passes false for the same
            // call.
            helper.F(true)
            eventPageListener.eventPage.lastVideoPosition_2.add(0, videoDisconnectedAt)
        }
    }

    /**
     * Remove the connection lost dialog on reconnect
     */
    fun closeNoInternetConnectionDialogFragment() {
        val helper = networkCheckerHelper
        if (helper != null) {
            helper.s()
            // Only s() runs when d is false; the page and player are left as they are.
            if (helper.d) {
                val playerView = eventPageListener.eventPage.playerView
                if (playerView != null) {
                    // Only the first NOVIDEOPOST entry is found and removed. Without one, the
                    // bottom sheet and views stay unchanged.
                    val postEntry = eventPageListener.eventPage.adapterData.find { it.e() == v.a_2.NOVIDEOPOST }
                    if (postEntry != null) {
                        eventPageListener.eventPage.eventBottomSheetView.visibility = View.VISIBLE
                        eventPageListener.eventPage.binding.L.visibility = View.VISIBLE
                        eventPageListener.eventPage.binding.P.overScrollMode = View.OVER_SCROLL_ALWAYS
                        eventPageListener.eventPage.adapterData.remove(postEntry)
                        eventPageListener.eventPage.setStatusBarColor(Color.BLACK)
                        // Hands the list back after the removal so the adapter shows it without
                        // the placeholder.
                        eventPageListener.eventPage.setDataToAdapter(eventPageListener.eventPage.adapterData)
                    }
                    // Resumes first, then sets the reconnect flag before the restore call reads
                    // player state.
                    playerView.resumePlayer()
                    playerView.setAfterConnectionIsReconnected(true)
                    playerView.startRestoringPlayerOrStartSameVideo()
                } else {
                    // Without a player view there is nothing to resume, so the page is closed
                    // instead.
                    val mainActivity = eventPageListener.eventPage.context as MainActivity?
                    mainActivity?.f1()
                    eventPageListener.eventPage.close()
                }
            }
        }
    }

    /**
     * if no network is available when wanting to load an eventpage, the stream cant open
     * -> the user is asked to trigger the reconnect
     */
    fun openConnectionLostDialogOnNoConnection() {
        var activity: MainActivity? = eventPageListener.eventPage.context as MainActivity?
        activity = if (activity?.H != true) null else activity
        if (activity != null) {
            val helper = networkCheckerHelper
            if (helper != null) {
                val frontAndBackEventPage = activity.k.frontAndBackEventPage
                // Reads slots 0 and 1, so frontAndBackEventPage must hold at least two entries.
                // The dialog opens only when both are empty.
                if (frontAndBackEventPage[0] == null && frontAndBackEventPage[1] == null) {
                    helper.F(false)
                }
            }
        }
    }
}
