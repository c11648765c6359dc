/*
 * String constants naming stream URL provider types; the parser defaults to Base.
 */
package ag.obraria.avvplayer.streamurlproviding

class AVVStreamUrlProviderType {
  companion object {
    const val Base = "Base"
    const val StreamAccess = "StreamAccess"
  }
}
