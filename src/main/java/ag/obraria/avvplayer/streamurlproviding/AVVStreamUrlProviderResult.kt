/*
 * Collects resolved stream URLs keyed by Main or Backup, plus an optional DRM token and an expiry
 * check.
 */
package ag.obraria.avvplayer.streamurlproviding

import java.util.HashMap

class AVVStreamUrlProviderResult(private val expirationMillis: Long = -1) {

  enum class Type {
    Main,
    Backup
  }

  private val streamUrlMap = HashMap<Type, String>()
  var drmToken: String? = null

  fun addStreamUrl(type: Type, url: String) {
    streamUrlMap[type] = url
  }

  fun getStreamUrl(type: Type): String? {
    return streamUrlMap[type]
  }

  /**
   * A negative expiration, such as the default -1, never expires. Otherwise l must be strictly
   * below it, so an expiry of 5000 rejects l = 5000.
   */
  fun isResultValid(l: Long): Boolean {
    return expirationMillis < 0 || l < expirationMillis
  }
}
