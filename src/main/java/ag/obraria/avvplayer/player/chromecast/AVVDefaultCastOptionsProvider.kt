/*
 * Supplies the default cast options, adding no extra session providers beyond those of the base
 * provider.
 */
package ag.obraria.avvplayer.player.chromecast

import android.content.Context

import com.google.android.gms.cast.framework.SessionProvider

class AVVDefaultCastOptionsProvider : AVVCastOptionsProvider() {

  /**
   * No receiver application id is set by default.
   */
  override fun getReceiverApplicationId(context: Context): String {
    return ""
  }

  override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> {
    // A new empty list is returned on each call, so no additional session providers are
    // registered.
    return arrayListOf()
  }
}
