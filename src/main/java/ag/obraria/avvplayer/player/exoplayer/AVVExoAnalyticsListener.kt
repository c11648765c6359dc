/*
 * Logs the DRM lifecycle events that ExoPlayer reports through its analytics pipeline: session
 * acquired, keys loaded or restored, session manager errors and session release. Each override
 * writes one debug line under a shared tag and then delegates to the interface's default method.
 * No state is kept, and the order of the lines follows whatever order the player emits the events
 * in.
 */
package ag.obraria.avvplayer.player.exoplayer

import ag.obraria.avvplayer.util.AVVLog
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener

/*
    Contains implementation of callback functions from AnalyticsListener
    Currently the callbacks only log the DRM events
    There are other callbacks available for debug purposes
 */
@UnstableApi
internal class AVVExoAnalyticsListener : AnalyticsListener {

    companion object {
        private const val TAG = "AVVAnalyticsListener"
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        AVVLog.d(TAG, "onDrmKeysLoaded")
        // Delegating to super keeps the interface's default behaviour, so these overrides only add
        // logging.
        super.onDrmKeysLoaded(eventTime)
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        AVVLog.d(TAG, "onDrmKeysRestored")
        super.onDrmKeysRestored(eventTime)
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        AVVLog.d(TAG, "onDrmSessionAcquired")
        super.onDrmSessionAcquired(eventTime)
    }

    /**
     * Only the event name is written here; the exception object is passed on to super and does not
     * appear in the message.
     */
    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        AVVLog.d(TAG, "onDrmSessionManagerError")
        super.onDrmSessionManagerError(eventTime, error)
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        AVVLog.d(TAG, "onDrmSessionReleased")
        super.onDrmSessionReleased(eventTime)
    }
}
