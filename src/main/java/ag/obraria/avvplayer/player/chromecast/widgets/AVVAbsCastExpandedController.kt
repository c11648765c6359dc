/*
 * Provides an abstract full-screen activity for controlling media that is playing on a Cast
 * device. Subclasses supply the layout, the optional views and the drawables. onCreate binds the
 * play/pause and mute views through UIMediaController, wires the forward, rewind and seek bar
 * controls to AVVCastConnection, and fills the device name, title, subtitle and background image
 * from the remote media metadata. Position updates from AVVCastConnection are fed into
 * ProgressPresentation, and onMediaProgressUiUpdate writes the resulting values to the text views
 * and the seek bar. Listeners are added in onResume and removed in onPause, and a cast disconnect
 * finishes the activity.
 */
package ag.obraria.avvplayer.player.chromecast.widgets

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnectionListener
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgress
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgressListener
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUIValues
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUiUpdateListener
import ag.obraria.avvplayer.player.controls.progress.ProgressPresentation

import android.content.res.Resources
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.common.images.WebImage
import com.squareup.picasso.Picasso

abstract class AVVAbsCastExpandedController
    : AppCompatActivity(), AVVCastMediaProgressListener, MediaProgressUiUpdateListener, AVVCastConnectionListener {

    // Becomes true on the first user-driven seek bar change and false when the thumb is released.
    // While it is true, incoming cast progress is ignored so the thumb is not pulled back under
    // the user's finger.
    private var isSeeking = false
    private val videoSeekBarChangeListener: VideoSeekBarChangeListener = VideoSeekBarChangeListener()
    private val drawableSet = DrawableSet()
    // Lazy, so the presentation is created only on its first use rather than while the activity is
    // still being constructed.
    private val progressPresentation: ProgressPresentation by lazy { ProgressPresentation(this) }
    // Default skip of 20 seconds. Each progress update replaces it from the cast controls, so a
    // seekButtonSeconds of 10 gives 10_000 ms.
    private var skipMs = 20_000L

    @get:LayoutRes
    abstract val layoutId: Int

    // A value of 0 means no extra style; any other value is applied in getTheme.
    @get:StyleRes
    open val themeStyleRes: Int
        get() = 0

    abstract val playPause: ImageView?
    abstract val muteButton: ImageView?
    abstract val forwardButton: ImageView?
    abstract val rewindButton: ImageView?
    abstract val seekBar: SeekBar?
    abstract val positionTextView: TextView?
    abstract val durationTextView: TextView?
    abstract val deviceTextView: TextView?
    abstract val backgroundImageView: ImageView?
    abstract val titleTextView: TextView?
    abstract val subTitleTextView: TextView?

    abstract fun setDrawables(drawables: DrawableSet)

    // Hook for subclasses, invoked only when the player state differs from the previously reported
    // one.
    open fun onCastMediaStatusUpdate(playerState: Int, idleReason: Int) {}

    private val remoteMediaClientListener: RemoteMediaClient.Callback =
        object : RemoteMediaClient.Callback() {
            // The -1 start means the first real state is always reported. A status that is missing
            // also maps to -1, so an absent status at the start is not reported.
            private var lastPlayerState = -1
            override fun onStatusUpdated() {
                // With no client or status, the state falls back to -1 and the idle reason falls
                // back to 0.
                val playerState = remoteMediaClient?.mediaStatus?.playerState ?: -1
                val idleReason = remoteMediaClient?.mediaStatus?.idleReason ?: 0
                if (lastPlayerState != playerState) {
                    lastPlayerState = playerState
                    onCastMediaStatusUpdate(playerState, idleReason)
                }
            }
        }

    private var uiMediaController: UIMediaController? = null

    val sessionManager: SessionManager?
        get() = CastContext.getSharedInstance(this).sessionManager

    private val currentCastSession: CastSession?
        get() = sessionManager!!.currentCastSession

    private val remoteMediaClient: RemoteMediaClient?
        get() = currentCastSession?.remoteMediaClient

    // Applies the overlay with force set to true on every call, so the subclass style overrides
    // matching attributes of the base theme.
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        if (themeStyleRes != 0) {
            theme.applyStyle(themeStyleRes, true)
        }
        return theme
    }

    override fun onCastApplicationConnected(session: CastSession, castDeviceName: String) { /* not needed */ }

    override fun onCastApplicationDisconnected(castSession: CastSession) {
        finish()
    }

    override fun onCastMediaProgressUpdate(progress: AVVCastMediaProgress) {
        // Updated even while the user is seeking, so the skip buttons always use the latest
        // receiver setting.
        skipMs = progress.castControls.seekButtonSeconds * 1000L

        if (isSeeking.not()) {
            with(progressPresentation) {
                streamStartDate = progress.scheduledFor
                distributionType = progress.distributionType
                // Buffer progress is passed as 0 because the cast progress gives only a position
                // and a duration.
                onMediaProgressChanged(progressMs = progress.currentPosition, bufferProgressMs = 0, durationMs = progress.duration, streamType = progress.streamType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (currentCastSession == null || remoteMediaClient == null) {
            finish()
        }

        setContentView(layoutId)
        val uiMediaController = UIMediaController(this)
        this.uiMediaController = uiMediaController

        // Lets a subclass change the default drawable ids before they are read. It must run before
        // the buttons and the toggle below are set up.
        setDrawables(drawableSet)

        muteButton?.setImageDrawable(ContextCompat.getDrawable(this, drawableSet.muteDrawable))
        forwardButton?.setImageDrawable(ContextCompat.getDrawable(this, drawableSet.forwardDrawable))
        rewindButton?.setImageDrawable(ContextCompat.getDrawable(this, drawableSet.rewindDrawable))

        playPause?.let {
            // A drawable that cannot be resolved makes the !! throw, so every id in the set must
            // resolve to a drawable.
            uiMediaController.bindImageViewToPlayPauseToggle(it, ContextCompat.getDrawable(this, drawableSet.playDrawable)!!, ContextCompat.getDrawable(this, drawableSet.pauseDrawable)!!, ContextCompat.getDrawable(this, drawableSet.stopDrawable)!!, null, false)
        }
        muteButton?.let {
            uiMediaController.bindImageViewToMuteToggle(it)
        }

        forwardButton?.setOnClickListener { forwardButtonClick() }
        rewindButton?.setOnClickListener { rewindButtonClick() }
        seekBar?.setOnSeekBarChangeListener(videoSeekBarChangeListener)

        setDeviceTitle()
        setBackgroundImage()
        setTitle()
        setSubTitle()
    }

    // Loads the first image in the media metadata into the background view with Picasso. Nothing
    // happens if the view, the client, the media info, the metadata or the images are missing.
    private fun setBackgroundImage() {
        if (null == backgroundImageView) {
            return
        }
        var mediaImages: List<WebImage>? = null
        if (remoteMediaClient != null && remoteMediaClient!!.mediaInfo != null && remoteMediaClient!!.mediaInfo!!.metadata != null) {
            mediaImages = remoteMediaClient!!.mediaInfo!!.metadata!!.images
        }
        if (null != mediaImages && !mediaImages.isEmpty() && mediaImages.size > 0) {
            val mediaImageUrl = mediaImages[0].url
            Picasso.get().load(mediaImageUrl).into(backgroundImageView)
        }
    }

    private fun setDeviceTitle() {
        // If there is no session or device, the name falls back to an empty string and is inserted
        // into the formatted text as it is.
        deviceTextView?.setText(getString(R.string.this_video_is_playing_on, getCastDeviceName()))
    }

    private fun getCastDeviceName(): String {
        val castDeviceName: String = CastContext.getSharedInstance(this).sessionManager.currentCastSession?.castDevice?.friendlyName ?: ""
        return castDeviceName
    }

    private fun setSubTitle() {
        val subTitle = getExtraFromRemoteMediaClient(MediaMetadata.KEY_SUBTITLE)
        subTitleTextView?.text = subTitle
    }

    private fun setTitle() {
        val title = getExtraFromRemoteMediaClient(MediaMetadata.KEY_TITLE)
        titleTextView?.text = title
    }

    // The target position is derived from the current UI values. Until the first progress update
    // has been shown there are no values, and the click does nothing.
    private fun forwardButtonClick() {
        progressPresentation.mediaProgressUIValues?.let {
            val skipPosition = it.getSkipForwardMs(skipMs)
            AVVCastConnection.instance.seekForward(skipPosition)
        }
    }

    private fun rewindButtonClick() {
        progressPresentation.mediaProgressUIValues?.let {
            val skipPosition = it.getSkipBackwardsMs(skipMs)
            AVVCastConnection.instance.seekBackward(skipPosition)
        }
    }

    // Returns an empty string when the client, media info, metadata or key is absent, so the text
    // views never receive null.
    fun getExtraFromRemoteMediaClient(key: String): String {
        return remoteMediaClient?.mediaInfo?.metadata?.getString(key) ?: ""
    }

    override fun onMediaProgressUiUpdate(values: MediaProgressUIValues, animate: Boolean) {
        // Any live indicator state other than DISABLED shows the live label in place of the
        // duration.
        if (values.getLiveIndicatorState() != LiveIndicatorState.DISABLED) {
            durationTextView?.setText(R.string.avv_live)
        } else {
            durationTextView?.text = values.getReadableDuration()
        }

        positionTextView?.text = values.getReadablePosition()

        seekBar?.let {
            // The time bar values are truncated to Int. The seek bar progress uses the same unit
            // that the scrub and seekTo calls below receive.
            it.max = values.getTimeBarDuration().toInt()
            it.progress = values.getTimeBarProgress().toInt()
        }
    }

    // Mirrors onResume, so no progress, connection or status callbacks reach the activity while it
    // is paused.
    override fun onPause() {
        AVVCastConnection.instance.removeMediaProgressListener(this)
        AVVCastConnection.instance.removeCastConnectionListener(this)
        remoteMediaClient?.unregisterCallback(remoteMediaClientListener)
        super.onPause()
    }

    // Registration happens here rather than in onCreate, so callbacks resume each time the
    // activity returns to the foreground.
    override fun onResume() {
        AVVCastConnection.instance.addMediaProgressListener(this)
        AVVCastConnection.instance.addCastConnectionListener(this)
        remoteMediaClient?.registerCallback(remoteMediaClientListener)
        super.onResume()
    }

    override fun onDestroy() {
        // Releases the controller bound in onCreate and clears the reference.
        uiMediaController?.dispose()
        uiMediaController = null
        super.onDestroy()
    }

    // Holds the drawable resource ids with their defaults. The set is passed once to setDrawables
    // for the subclass to override, then read in onCreate.
    inner class DrawableSet(
        @DrawableRes var playDrawable: Int = R.drawable.ic_avv_play,
        @DrawableRes var pauseDrawable: Int = R.drawable.ic_avv_pause,
        @DrawableRes var stopDrawable: Int = R.drawable.ic_media_stop_light,
        @DrawableRes var muteDrawable: Int = R.drawable.ic_avv_volume_mute,
        @DrawableRes var forwardDrawable: Int = R.drawable.ic_avv_fast_forward,
        @DrawableRes var rewindDrawable: Int = R.drawable.ic_avv_fast_rewind
    )

    // Previews the scrub position locally while the user drags, and sends a single seek to the
    // receiver only when the thumb is released.
    inner class VideoSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        var newPosition: Long = 0L
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                isSeeking = true
                // The seek bar progress is taken as the target position in the time bar's units
                // and passed both to the scrub preview and, on release, to seekTo.
                newPosition = progress.toLong()
                progressPresentation.onScrubMove(newPosition)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) { /* not needed */ }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // isSeeking is cleared before the seek is sent, so the next cast progress update is
            // shown again.
            isSeeking = false
            AVVCastConnection.instance.seekTo(newPosition)
        }
    }
}
