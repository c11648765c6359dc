/*
 * Declares three callbacks, each taking a Boolean, for the live-from-start overlay flow.
 */
package de.meldalio.sport.ui.video.marvin.callback

interface LiveVideoFromStartCallback {
    fun onToggleLiveVideoFromStartBackground(enable: Boolean)
    fun onShowVideoFromStartOverlay(show: Boolean)
    fun onUserSelection(goToLive: Boolean)
}
