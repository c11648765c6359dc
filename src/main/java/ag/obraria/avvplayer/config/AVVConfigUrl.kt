/*
 * Loads a player config over HTTP: on subscription it requests the URL and parses the body into an
 * AVVConfig. It then points the cast settings and related videos back at URLs derived from the
 * config URL and emits the result.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVRequestDef
import ag.obraria.avvplayer.util.AVVLog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.IOException

class AVVConfigUrl(private val configUrl: String, private val useMultiDrm: Boolean = false) :
  AVVPlayerConfigConvertible {
  override fun asPlayerConfig(): Single<AVVConfig> {
    return Single.create { emitter -> loadUrlConfig(emitter) }
  }

  private fun loadUrlConfig(emitter: SingleEmitter<AVVConfig>) {
    if (emitter.isDisposed) {
      return
    }

    AVVLog.d(TAG, "loading ConfigUrl: $configUrl")

    // Only IOException is caught; it is reported at once through emitError and leaves configJSON
    // null, so no post-processing runs.
    val configJSON =
        try {
          AVVHttpRequest(AVVRequestDef(configUrl)).load().parseBody(
              AVVConfigParser(useMultiDrm))
        } catch (e: IOException) {
          emitError(emitter, e)
          null
        }

    /* Store configUrl in casting-config */
    configJSON?.casting?.chromecast?.configUrl = configUrl

    configJSON?.let {
      it.casting.chromecast.configUrl = configUrl
      for (relatedVideo in it.endScreen.relatedVideos) {
        // Each related video's link is the config URL with every occurrence of the current video
        // id replaced by the related id, matched case-sensitively; for example .../config/123.json
        // with id 123 and related id 456 gives .../config/456.json.
        relatedVideo.configLink =
            configUrl.replace(it.videoId.toString(), relatedVideo.id.toString(), false)
      }
    }

    if (!emitter.isDisposed) {
      if (configJSON == null) {
        emitter.onError(AVVError.create(AVVError.Type.ConfigLoadError))
      } else {
        emitter.onSuccess(configJSON)
      }
    }
  }

  private fun emitError(emitter: SingleEmitter<AVVConfig>, exception: Throwable) {
    if (!emitter.isDisposed) {
      emitter.onError(exception)
    }
  }

  companion object {
    private const val TAG = "AVVConfigUrl"

    @JvmStatic
    fun emitConfig(url: AVVConfigUrl, emitter: SingleEmitter<AVVConfig>) {
      url.loadUrlConfig(emitter)
    }
  }
}
