package de.braralio.io.http

import java.net.URI
import java.net.URL

/**
 * An empty url, the default, makes isUrlValid false because URL rejects a string with no protocol.
 */
class RequestDef(
  url: String = "",
  requestData: RequestData = GetRequestData()
) {

  val requestData: RequestData
  val url: String
  val isUrlValid: Boolean

  init {
    this.requestData = requestData
    this.url = url
    // Valid only if the string parses both as URL and as URI
    this.isUrlValid = try {
      URL(url)
      URI(url)
      true
    } catch (ex: Exception) {
      false
    }
  }

}
