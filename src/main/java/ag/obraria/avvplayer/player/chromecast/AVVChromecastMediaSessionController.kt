/*
 * Drives playback of one media item on a Chromecast receiver through the Cast SDK's
 * RemoteMediaClient and the shared AVVCastConnection, and reports state, progress and errors back
 * to a MediaSessionControllerListener. The cast context, session and remote client are read once,
 * when the object is constructed. prepare registers the status callback and the cast error
 * listener. It then either joins media that is already playing with the same id, or fetches
 * credentials off the main thread and sends a load request built from the playback data, the
 * config and the chosen start position. Status callbacks turn receiver player states into playback
 * states and switch progress listening on or off, and release undoes these registrations and
 * disposes any pending credential request.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastErrorListener
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgress
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgressListener
import ag.obraria.avvplayer.player.chromecast.credentials.GetCastCredentialsUseCase
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.AVVMediaSessionPlaybackData
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionController
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerListener
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerPreparedListener
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerType
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionType
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.StateError
import ag.obraria.avvplayer.player.tracks.AVVAudioTrack
import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVSubtitleTrack
import ag.obraria.avvplayer.util.AVVDateUtil
import ag.obraria.avvplayer.util.AVVLog

import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONObject

class AVVChromecastMediaSessionController(
  private val playbackData: AVVMediaSessionPlaybackData,
  private val midPlaybackSwitchToCC: Boolean,
  override val mediaSessionControllerListener: MediaSessionControllerListener,
  private val getCastCredentialsUseCase: GetCastCredentialsUseCase,
  val config: AVVConfig
) : MediaSessionController, AVVCastMediaProgressListener, AVVCastErrorListener {

  override val type = MediaSessionControllerType.CHROMECAST
  override var isPrepared: Boolean = false
  override var isActive: Boolean = false
  override fun isPlaying(): Boolean =
    remoteMediaClient?.isPlaying ?: false

  private val chromecastConfig = config.casting.chromecast
  /**
   * This metadata key is written into the MediaInfo in buildMediaInfo and read back in
   * isVideoPlayingOnCastAlready, so both places must use the same key for an existing receiver
   * session to be recognised.
   */
  private val videoIdKey = "id"
  private val compositeDisposable = CompositeDisposable()

  /**
   * These values are captured at construction, so a cast session that starts after this object
   * exists is not seen by it.
   */
  private val castContext: CastContext? = CastContext.getSharedInstance()
  private val castSession: CastSession? = castContext?.sessionManager?.currentCastSession
  private val remoteMediaClient = castSession?.remoteMediaClient

  /**
   * The receiver gets videoConfigUrl only when forceMediaUrl is false and a configUrl is present;
   * otherwise only appName and the forceMediaUrl flag are sent.
   */
  private fun buildCustomData(chromecast: Chromecast): JSONObject {
    return JSONObject().apply {
      put("appName", "Android App")
      put("forceMediaUrl", chromecast.forceMediaUrl)
      put("forceMediaUrl", chromecast.forceMediaUrl)
      if (!chromecast.forceMediaUrl && chromecast.configUrl != null) {
        put("videoConfigUrl", chromecast.configUrl)
      }
    }
  }

  private fun buildMediaInfo(): MediaInfo {
    return MediaMetadata()
      .apply {

        putInt(videoIdKey, playbackData.mediaId)
        putString(MediaMetadata.KEY_SUBTITLE, playbackData.subTitle ?: "")
        putString(MediaMetadata.KEY_TITLE, playbackData.title ?: "")

        playbackData.image?.let { url ->
          addImage(WebImage(Uri.parse(url)))
        }

        playbackData.extras
          .forEach { (key, value) -> putString(key, value) }
      }
      .run {

        MediaInfo.Builder(playbackData.mediaUrl)
          .apply { setStreamType(isLiveStream().let { isLiveStream -> if (isLiveStream) 2 else 1 }) }
          .apply { setMetadata(this@run) }
          .build()
      }
  }

  private fun buildMediaOptions(credentials: String?): MediaLoadOptions {

    // Turns the play position into a (startDate, playPosition) pair, with Long.MIN_VALUE and -1
    // marking unused halves. For example, a timestamp of 5000 gives (5000, MIN_VALUE), an absolute
    // position of 30000 gives (-1, 30000), and LIVE or UNSET gives (-1, -1).
    determinePlayPosition().run {
      when (type) {
        PlayPositionType.UNIX_TIMESTAMP_MS -> value to Long.MIN_VALUE
        PlayPositionType.ABSOLUTE_POSITION_MS -> -1L to value
        PlayPositionType.LIVE, PlayPositionType.UNSET -> -1L to -1L
      }
    }.let { (startDate, playPosition) ->
      val cc = buildCustomData(chromecast = chromecastConfig)

      // Only the timestamp case reaches this branch, and it sends the start as an ISO date in
      // custom data instead of as a play position.
      if (startDate >= 0 && playPosition == Long.MIN_VALUE) {
        cc.put(
          "startDate",
          AVVDateUtil.createISODateFromUnixTimestamp(startDate)
        )
      }

      cc.put("analyticsEnabled", config.analytics.enabled)

      return MediaLoadOptions.Builder()
        .apply { setAutoplay(true) }
        .apply { setCredentials(credentials) }
        .apply { setCustomData(cc) }
        .apply { if (startDate < 0 && playPosition != Long.MIN_VALUE) setPlayPosition(playPosition) }
        .build()
    }
  }

  /**
   * A controller created for a switch to cast during playback resumes from restorePosition;
   * otherwise it uses the initial play position.
   */
  private fun determinePlayPosition(): PlayPosition {
    return if (midPlaybackSwitchToCC) {
      playbackData.restorePosition
    } else playbackData.initialPlayPosition
  }

  private fun isLiveStream(): Boolean {
    return playbackData.streamType == AVVStreamType.LIVE
  }

  /**
   * Returns true only when the receiver is not idle and its current metadata carries this media's
   * id. A null client or missing metadata gives false, which leads prepare to load the media
   * again.
   */
  private fun isVideoPlayingOnCastAlready(remoteMediaClient: RemoteMediaClient?): Boolean {
    val receiverApplicationStopped =
      remoteMediaClient != null &&
        (
          remoteMediaClient.playerState
            == MediaStatus.PLAYER_STATE_IDLE
          )

    val currentMedia = remoteMediaClient?.mediaInfo

    val mediaIdMatches = currentMedia?.metadata?.let {
      it.getInt(videoIdKey) == playbackData.mediaId
    } ?: false

    return !receiverApplicationStopped && mediaIdMatches
  }

  private fun joinMediaSessionOnRemoteMediaClient(
    listener: MediaSessionControllerPreparedListener
  ) {
    // Without a cast session, neither isPrepared nor the prepared listener is touched. A null
    // remote client only leaves the run block, so the controller is still marked prepared.
    if (castSession == null) return
    remoteMediaClient.run {
      if (this == null) return@run
      if (isPlaying()) {
        stateChange(MediaPlaybackState.PLAYING)
        startSendingProgressUpdates()
      } else {
        stateChange(MediaPlaybackState.PAUSED)
        stopSendingProgressUpdates()
      }
    }
    isPrepared = true
    listener.onMediaSessionControllerPrepared(this)
  }

  private fun loadMediaSessionOnRemoteMediaClient(
    credentials: String?,
    listener: MediaSessionControllerPreparedListener
  ) {
    if (castSession == null) return
    remoteMediaClient.run {
      if (this == null) return@run

      buildMediaInfo().let { mediaInfo ->
        buildMediaOptions(credentials).let { mediaLoadOptions ->
          MediaLoadRequestData.Builder().apply {
            setMediaInfo(mediaInfo)
            setAutoplay(mediaLoadOptions.autoplay)
            // The request copies every field from the built load options, so the start position
            // and custom data from buildMediaOptions reach the receiver here.
            setCurrentTime(mediaLoadOptions.playPosition)
            setPlaybackRate(mediaLoadOptions.playbackRate)
            setActiveTrackIds(mediaLoadOptions.activeTrackIds)
            setCustomData(mediaLoadOptions.customData)
            setCredentials(mediaLoadOptions.credentials)
            setCredentialsType(mediaLoadOptions.credentialsType)
          }.let {
            load(it.build())
          }
        }
      }
    }
    // Set as soon as the load is sent, without waiting for the receiver to accept the media.
    isPrepared = true
    listener.onMediaSessionControllerPrepared(this)
  }

  private val remoteMediaClientListener = object : RemoteMediaClient.Callback() {

    // Starts at -1 so the first real status is always handled. Repeated statuses with the same
    // player state are then dropped, so each transition is reported once.
    private var lastPlayerState: Int = -1

    override fun onStatusUpdated() {
      // A missing media status maps to -1, which falls into the ignored else branch but is still
      // stored as the last state.
      val playerState = remoteMediaClient?.mediaStatus?.playerState ?: -1
      val idleReason = remoteMediaClient?.mediaStatus?.idleReason ?: MediaStatus.IDLE_REASON_NONE
      if (lastPlayerState == playerState) {
        return
      }
      lastPlayerState = playerState
      when (playerState) {
        MediaStatus.PLAYER_STATE_IDLE -> {
          // An idle receiver counts as ENDED only when playback finished; any other idle reason,
          // such as an interruption or an error, is reported as IDLE.
          if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {
            stateChange(MediaPlaybackState.ENDED)
          } else {
            stateChange(MediaPlaybackState.IDLE)
          }
          stopSendingProgressUpdates()
        }
        MediaStatus.PLAYER_STATE_PLAYING -> {
          stateChange(MediaPlaybackState.PLAYING)
          startSendingProgressUpdates()
        }
        MediaStatus.PLAYER_STATE_PAUSED -> {
          stateChange(MediaPlaybackState.PAUSED)
          stopSendingProgressUpdates()
        }
        MediaStatus.PLAYER_STATE_BUFFERING -> {
          stateChange(MediaPlaybackState.BUFFERING)
          stopSendingProgressUpdates()
        }
        else -> {}
      }
    }
  }

  /**
   * Progress listening stays on only while the receiver is playing; every other handled state
   * removes this listener.
   */
  private fun startSendingProgressUpdates() {
    AVVCastConnection.instance.addMediaProgressListener(this)
  }

  private fun stateChange(state: AVVPlayerState) {
    mediaSessionControllerListener.onControllerStateChange(this, state)
  }

  private fun stopSendingProgressUpdates() {
    AVVCastConnection.instance.removeMediaProgressListener(this)
  }

  override fun fastForward(amount: Long) {
    // Zero or negative amounts are ignored, and rewind does the same.
    if (amount <= 0) return
    AVVCastConnection.instance.seekForward(amount)
  }

  override fun onActivityDestroyed() {
    release()
  }

  override fun onActivityPaused() {
    AVVLog.d(
      AVVChromecastMediaSessionController::class.java.simpleName,
      "chromecast mediasessions actvitiy paused"
    )
  }

  override fun onActivityResumed() {
    AVVLog.d(
      AVVChromecastMediaSessionController::class.java.simpleName,
      "chromecast mediasessions actvitiy resumed"
    )
  }

  override fun onCastError(code: Int) {
    // Code 1 is reported as a heartbeat validation error; every other code becomes a
    // ChromecastError that carries the code.
    if (code == 1) {
      stateChange(StateError(AVVError.create(type = AVVError.Type.HeartbeatValidationError)))
    } else stateChange(
      StateError(
        AVVError.create(
          type = AVVError.Type.ChromecastError,
          externalErrorCode = code
        )
      )
    )
  }

  override fun onCastMediaProgressUpdate(progress: AVVCastMediaProgress) {
    // The cast position is passed as the absolute date time. The stream position is fixed at 0 and
    // the live position at -1, and liveness comes from the progress data rather than the playback
    // data.
    mediaSessionControllerListener.onMediaSessionControllerProgressChanged(
      mediaSessionController = this,
      absoluteDateTime = progress.currentPosition,
      streamPosition = 0,
      progress.duration,
      currentLivePosition = -1,
      isLive = (progress.streamType == AVVStreamType.LIVE)
    )
  }

  override fun pause() {
    remoteMediaClient?.pause()
  }

  override fun play() {
    remoteMediaClient?.play()
  }

  override fun prepare(listener: MediaSessionControllerPreparedListener) {
    remoteMediaClient?.registerCallback(remoteMediaClientListener)
    AVVCastConnection.instance.addCastErrorListener(this)

    // The message channels are subscribed before the join or load, so seek commands sent through
    // AVVCastConnection have a session to use.
    castSession?.let { AVVCastConnection.instance.subscribeMessageChannels(it) }

    if (isVideoPlayingOnCastAlready(remoteMediaClient)) {
      joinMediaSessionOnRemoteMediaClient(listener)
    } else {
      // The credentials are fetched on the IO scheduler and handled on the main thread, where the
      // load request is sent.
      val credentialsSingle = getCastCredentialsUseCase
        .invoke()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
      val observer = ConsumerSingleObserver<String>(
        { credentials ->
          if (credentials.isNotEmpty()) {
            loadMediaSessionOnRemoteMediaClient(credentials, listener)
          } else loadMediaSessionOnRemoteMediaClient(null, listener)
        },
        { throwable ->
          when (throwable) {
            is AVVError -> stateChange(StateError(error = throwable))
            else -> stateChange(StateError(AVVError.create(type = AVVError.Type.ChromecastError)))
          }
        }
      )
      credentialsSingle.subscribe(observer)
      // Keeping the observer lets release cancel a credential fetch that is still in flight.
      compositeDisposable.add(observer)
    }
  }

  /**
   * This undoes what prepare and the status callback registered. It can be called more than once,
   * since it only removes listeners and clears disposables.
   */
  override fun release() {
    remoteMediaClient?.unregisterCallback(remoteMediaClientListener)
    AVVCastConnection.instance.removeCastErrorListener(this)
    isPrepared = false
    stopSendingProgressUpdates()
    compositeDisposable.clear()
  }

  override fun replay() {
    seekTo(0)
    // The seek goes through AVVCastConnection, and play is sent only when the client reports no
    // media session.
    if (remoteMediaClient?.hasMediaSession() == false) {
      remoteMediaClient.play()
    }
  }

  override fun rewind(amount: Long) {
    if (amount <= 0) return
    AVVCastConnection.instance.seekBackward(amount)
  }

  override fun seekTo(position: Long) {
    AVVCastConnection.instance.seekTo(position)
  }

  override fun seekToLive() {
    // For live streams, seeking to Long.MAX_VALUE targets the live edge; for non-live streams the
    // call does nothing.
    if (isLiveStream()) {
      seekTo(Long.MAX_VALUE)
    }
  }

  override fun seekToPercentage(percentage: Double) {
    // The last known cast duration is divided by 100 and then multiplied by the percentage. For
    // example, a duration of 120000 at 25.0 gives 1200 × 25 = 30000.
    AVVCastConnection.instance.currentCastProgress.duration
      .div(100)
      .times(percentage)
      .toLong()
      .let {
        AVVCastConnection.instance.seekTo(it)
      }
  }

  override fun seekToPlayPosition(playPosition: PlayPosition) {
    when (playPosition.type) {
      PlayPositionType.UNIX_TIMESTAMP_MS -> seekToUnixTimeStamp(playPosition.value)
      PlayPositionType.ABSOLUTE_POSITION_MS -> seekTo(playPosition.value)
      PlayPositionType.LIVE -> seekToLive()
      // An unset position leaves playback where it is.
      PlayPositionType.UNSET -> {}
    }
  }

  override fun seekToUnixTimeStamp(timestamp: Long) {
    AVVCastConnection.instance.seekToUnixTimestamp(timestamp)
  }

  /**
   * Audio, subtitle and quality switching have no effect on this controller.
   */
  override fun switchAudio(languageTrack: AVVAudioTrack) {}

  override fun switchSubtitle(languageTrack: AVVSubtitleTrack) {}

  override fun switchVideoQuality(bitrateTrack: AVVBitrateTrack) {}
}
