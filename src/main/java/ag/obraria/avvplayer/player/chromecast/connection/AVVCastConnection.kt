/*
 * Tracks Google Cast sessions through one shared instance and passes session and receiver-message
 * events on to registered listeners. On creation it registers itself with the shared CastContext's
 * session manager. A session start or resume notifies connection listeners and attaches callbacks
 * for three custom namespaces. A session end, or a failed start or resume, notifies them and
 * detaches those callbacks. Stream position messages replace currentCastProgress, which the
 * relative seeks and seekTo read.
 */
package ag.obraria.avvplayer.player.chromecast.connection

import ag.obraria.avvplayer.util.AVVDateUtil
import ag.obraria.avvplayer.util.AVVLog
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.json.JSONObject

class AVVCastConnection private constructor() : SessionManagerListener<CastSession> {

    /**
     * Null when CastContext.getSharedInstance() returns null; every use below goes through a null
     * check or safe call, so the queries then return empty results and the seeks do nothing.
     */
    val sessionManager: SessionManager? = CastContext.getSharedInstance()?.sessionManager

    /**
     * The add methods keep these lists free of duplicates, and notifications iterate toList()
     * snapshots, so a listener may add or remove listeners inside its own callback.
     */
    private val castConnectionListeners = ArrayList<AVVCastConnectionListener>()
    private val castMediaProgressListeners = ArrayList<AVVCastMediaProgressListener>()
    private val castHeartbeatListeners = ArrayList<AVVCastHeartbeatListener>()
    private val castErrorListeners = ArrayList<AVVCastErrorListener>()

    private fun getCastDeviceName(session: CastSession): String {
        return session.castDevice?.friendlyName ?: ""
    }

    /*** MESSAGE CHANNEL CALLBACKS ***/
    private fun getErrorMessageCallback(): Cast.MessageReceivedCallback {
        return Cast.MessageReceivedCallback { _: CastDevice, channelId: String, message: String ->
            when (channelId) {
                "urn:x-cast:avvpl.error" -> {
                    // The payload goes through ErrorChannelParser and toInt(), and every error
                    // listener gets the resulting code.
                    val codeFromMessage =
                        ErrorChannelParser().parse(message).toInt()
                    castErrorListeners.toList().forEach {
                        it.onCastError(codeFromMessage)
                    }
                }
            }
        }
    }

    private fun getHeartbeatMessageCallback(): Cast.MessageReceivedCallback {
        return Cast.MessageReceivedCallback { _: CastDevice, channelId: String, message: String ->
            when (channelId) {
                "urn:x-cast:avvpl.heartbeat" -> {
                    // Every message on this namespace, whatever its content, is logged and
                    // reported as an invalid heartbeat.
                    AVVLog.d("AVVCastConnection", message)
                    castHeartbeatListeners.toList().forEach {
                        it.onCastHeartbeatInvalid()
                    }
                }
            }
        }
    }

    private fun getStreamPositionMessageCallback(): Cast.MessageReceivedCallback {
        return Cast.MessageReceivedCallback { _: CastDevice, channelId: String, message: String ->
            when (channelId) {
                "urn:x-cast:avvpl.streamPositionData" -> {
                    AVVLog.debugProgress("AVVCastConnection", message)
                    // Messages the parser turns into null are ignored, and the previous progress
                    // stays in place.
                    MessageChannelParser().parse(message)?.let { mediaProgress ->
                        currentCastProgress = mediaProgress
                        castMediaProgressListeners.toList().forEach {
                            it.onCastMediaProgressUpdate(currentCastProgress)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Created with the companion object, so the first access to instance also registers the
         * session listener.
         */
        @JvmStatic
        val instance: AVVCastConnection = AVVCastConnection()
    }

    /**
     * Starts as a default AVVCastMediaProgress and is replaced only by stream position messages;
     * the seeks read its position and liveWindowStart.
     */
    var currentCastProgress: AVVCastMediaProgress = AVVCastMediaProgress()

    /**
     * Kotlin runs initializers in declaration order, so the listener lists and progress above
     * already exist when registration lets callbacks arrive.
     */
    init {
        sessionManager?.addSessionManagerListener(this, CastSession::class.java)
    }

    fun addCastConnectionListener(castConnectionListener: AVVCastConnectionListener) {
        if (!castConnectionListeners.contains(castConnectionListener)) {
            castConnectionListeners.add(castConnectionListener)
        }
    }

    fun addCastErrorListener(castConnectionListener: AVVCastErrorListener) {
        if (!castErrorListeners.contains(castConnectionListener)) {
            castErrorListeners.add(castConnectionListener)
        }
    }

    @Deprecated("Heartbeat listeners are deprecated")
    fun addCastHeartbeatListener(castConnectionListener: AVVCastHeartbeatListener) {
        if (!castHeartbeatListeners.contains(castConnectionListener)) {
            castHeartbeatListeners.add(castConnectionListener)
        }
    }

    fun addMediaProgressListener(castMediaProgressListener: AVVCastMediaProgressListener) {
        if (!castMediaProgressListeners.contains(castMediaProgressListener)) {
            castMediaProgressListeners.add(castMediaProgressListener)
        }
    }

    /**
     * Unregisters from the session manager; nothing here registers the shared instance again
     * afterwards.
     */
    fun destroy() {
        sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
    }

    val castDeviceName: String
        get() = sessionManager?.currentCastSession?.let { getCastDeviceName(it) } ?: ""

    fun getExtraFromRemoteMediaClient(key: String): String {
        if (null == sessionManager) {
            return ""
        }
        // Walks session, media client, media info and metadata; a missing link or a missing key
        // falls through to the empty string.
        sessionManager.currentCastSession?.let { session ->
            session.remoteMediaClient?.let { client ->
                client.mediaInfo?.let { mediaInfo ->
                    mediaInfo.metadata?.let { mediaMetadata ->
                        mediaMetadata.getString(key)?.let { return it }
                    }
                }
            }
        }
        return ""
    }

    fun isCastConnected(): Boolean {
        val session = sessionManager?.currentCastSession
        if (session == null) {
            return false
        } else {
            // A session that is still connecting counts as connected.
            return (session.isConnected || session.isConnecting)
        }
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        // Listeners hear of the disconnect before the namespace callbacks are removed from that
        // session.
        castConnectionListeners.toList().forEach { it.onCastApplicationDisconnected(session) }
        unsubscribeMessageChannel(session)
    }

    override fun onSessionEnding(session: CastSession) {
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        castConnectionListeners.toList().forEach { it.onCastApplicationDisconnected(session) }
        unsubscribeMessageChannel(session)
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        castConnectionListeners.toList().forEach {
            // The device name comes from the session manager's current session, not from the
            // session argument.
            it.onCastApplicationConnected(session, castDeviceName)
        }
        subscribeMessageChannels(session)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        castConnectionListeners.toList().forEach { it.onCastApplicationDisconnected(session) }
        unsubscribeMessageChannel(session)
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        castConnectionListeners.toList().forEach {
            it.onCastApplicationConnected(session, castDeviceName)
        }
        subscribeMessageChannels(session)
    }

    override fun onSessionStarting(session: CastSession) {
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
    }

    fun removeCastConnectionListener(castConnectionListener: AVVCastConnectionListener) {
        castConnectionListeners.remove(castConnectionListener)
    }

    fun removeCastErrorListener(castConnectionListener: AVVCastErrorListener) {
        castErrorListeners.remove(castConnectionListener)
    }

    @Deprecated("Heartbeat listeners are deprecated")
    fun removeCastHeartbeatListener(castConnectionListener: AVVCastHeartbeatListener) {
        castHeartbeatListeners.remove(castConnectionListener)
    }

    fun removeMediaProgressListener(castMediaProgressListener: AVVCastMediaProgressListener) {
        castMediaProgressListeners.remove(castMediaProgressListener)
    }

    fun seekBackward(backwardOffset: Long) {
        // Relative to the last reported position: position 60000 and offset 10000 request 50000,
        // which seekTo then shifts by liveWindowStart.
        val newSeekPosition = currentCastProgress.currentPosition - backwardOffset
        seekTo(newSeekPosition)
    }

    fun seekForward(forwardOffset: Long) {
        val newSeekPosition = currentCastProgress.currentPosition + forwardOffset
        seekTo(newSeekPosition)
    }

    fun seekTo(position: Long) {
        var seekPosition = position

        // Positions below Long.MAX_VALUE are moved into the live window by adding liveWindowStart,
        // so with liveWindowStart 120000 a request of 30000 seeks to 150000; Long.MAX_VALUE is
        // passed unchanged.
        if (seekPosition < Long.MAX_VALUE) {
            seekPosition += currentCastProgress.liveWindowStart
        } else {
            seekPosition = Long.MAX_VALUE
        }

        val seekOptions = MediaSeekOptions.Builder().apply {
            setPosition(seekPosition)
        }.build()

        // With no session or no media client the seek is dropped without notice.
        sessionManager?.currentCastSession?.let { castSession ->
            castSession.remoteMediaClient?.let {
                it.seek(seekOptions)
            }
        }
    }

    fun seekToUnixTimestamp(position: Long) {
        // No position is set here; the target goes only as custom data under date, as an ISO
        // string made from the timestamp.
        val seekOptions = MediaSeekOptions.Builder().apply {
            setCustomData(JSONObject().apply {
                put("date", AVVDateUtil.createISODateFromUnixTimestamp(position))
            })
        }.build()
        sessionManager?.currentCastSession?.let { castSession ->
            castSession.remoteMediaClient?.let {
                it.seek(seekOptions)
            }
        }
    }

    /**
     * Public, and also called on session start and resume; registers one newly built callback per
     * namespace, and each callback also checks the channel id before acting.
     */
    fun subscribeMessageChannels(castSession: CastSession) {
        castSession.setMessageReceivedCallbacks(
            "urn:x-cast:avvpl.streamPositionData",
            getStreamPositionMessageCallback()
        )
        castSession.setMessageReceivedCallbacks(
            "urn:x-cast:avvpl.heartbeat",
            getHeartbeatMessageCallback()
        )
        castSession.setMessageReceivedCallbacks(
            "urn:x-cast:avvpl.error",
            getErrorMessageCallback()
        )
    }

    /**
     * Removes the callbacks for the same three namespaces that subscribeMessageChannels registers.
     */
    private fun unsubscribeMessageChannel(session: CastSession) {
        session.removeMessageReceivedCallbacks("urn:x-cast:avvpl.streamPositionData")
        session.removeMessageReceivedCallbacks("urn:x-cast:avvpl.heartbeat")
        session.removeMessageReceivedCallbacks("urn:x-cast:avvpl.error")
    }
}
