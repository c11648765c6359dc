package at.obraria.remoteconfig.io

import de.braralio.io.http.HeadRequestData
import de.braralio.io.http.HttpRequest
import de.braralio.io.http.RequestDef

/**
 * Loader that fetches the last modified date of the config file on the server.
 */
class RemoteLastModifiedLoader(private val url: String) : LastModifiedLoader {
    fun loadLastModified(): Long {
        // HEAD fetches only headers, so an update check does not download the body.
        val response = HttpRequest(RequestDef(url, HeadRequestData())).execute()
        return LastModifiedResponseParser(response).parseLastModified()
    }
}
