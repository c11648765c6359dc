/*
 * Turns a JSON config object into StreamUrlProviderInfo. A nested streamUrlProviderInfo object
 * supplies the provider type and its data; otherwise a Base provider gets the top-level streamUrl
 * as its only data entry.
 */
package ag.obraria.avvplayer.streamurlproviding

import ag.obraria.avvplayer.config.ConfigItemParser

import java.util.HashMap

import org.json.JSONObject

class StreamUrlProviderParser : ConfigItemParser<StreamUrlProviderInfo> {
  private fun toMap(obj: JSONObject): Map<String, Any> {
    val map: MutableMap<String, Any> = HashMap()

    val keys = obj.keys()
    while (keys.hasNext()) {
      val key: String = keys.next()
      // Values are copied shallowly, so nested objects stay JSONObject or JSONArray instances.
      map[key] = obj[key]
    }

    return map
  }

  override fun parse(json: JSONObject): StreamUrlProviderInfo {
    val streamUrl = json.optString("streamUrl")

    val objSUPI = json.optJSONObject("streamUrlProviderInfo")
    val providerClass: String
    val map: HashMap<String, Any>
    if (objSUPI != null) {
      // getString throws JSONException when providerClass is missing, while a missing data object
      // yields an empty map.
      providerClass = objSUPI.getString("providerClass")
      val data = objSUPI.optJSONObject("data") ?: JSONObject()
      map = HashMap(toMap(data))
    } else {
      providerClass = AVVStreamUrlProviderType.Base
      map = HashMap()
      map["streamUrl"] = streamUrl
    }

    return StreamUrlProviderInfo(providerClass, map)
  }
}
