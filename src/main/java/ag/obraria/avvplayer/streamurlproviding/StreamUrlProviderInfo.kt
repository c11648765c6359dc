/*
 * Config item naming which provider type to use and the data map handed to it.
 */
package ag.obraria.avvplayer.streamurlproviding

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestData

import java.util.HashMap

data class StreamUrlProviderInfo(
  var providerClass: String = AVVStreamUrlProviderType.Base,
  val data: HashMap<String, Any> = HashMap()
) : AVVConfigItem<StreamUrlProviderInfo> {
  /**
   * Declared in the body, so it is left out of equals, hashCode, toString and copy, and it
   * defaults to POST request data.
   */
  var requestData: AVVRequestData = AVVPostRequestData()
}
