/*
 * Loads a player config from a bundled asset: on subscription it reads the named file as UTF-8
 * text, parses it into an AVVConfig and emits it unless the subscriber has already gone.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.util.AVVLog
import android.content.Context
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.IOException
import java.io.InputStream

class AVVConfigAssetFile(private val context: Context, private val fileName: String) :
  AVVPlayerConfigConvertible {

  override fun asPlayerConfig(): Single<AVVConfig> {
    // The file is read only when a subscriber arrives, once per subscription, and an exception
    // thrown while reading or parsing is turned into onError by Single.create.
    return Single.create { emitter -> loadAssetConfig(emitter) }
  }

  private fun loadAssetConfig(emitter: SingleEmitter<AVVConfig>) {
    if (emitter.isDisposed) {
      return
    }

    AVVLog.d(TAG, "loading ConfigAsset: $fileName")
    val configJSON = AVVConfigParser().parse(getJsonString())
    if (!emitter.isDisposed) {
      emitter.onSuccess(configJSON)
    }
  }

  @Throws(IOException::class)
  private fun getJsonString(): String {
    val inputStream: InputStream = context.assets.open(fileName)
    val size = inputStream.available()
    val buffer = ByteArray(size)

    inputStream.read(buffer)
    inputStream.close()

    return String(buffer, Charsets.UTF_8)
  }

  companion object {
    private const val TAG = "AVVConfigAssetFile"

    @JvmStatic
    fun emitConfig(file: AVVConfigAssetFile, emitter: SingleEmitter<AVVConfig>) {
      file.loadAssetConfig(emitter)
    }
  }
}
