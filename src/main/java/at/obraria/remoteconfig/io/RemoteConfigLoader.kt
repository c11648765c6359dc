/*
 * Downloads the config, deserializes the response body and pairs it with the server's
 * Last-Modified time.
 */
package at.obraria.remoteconfig.io

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.ConfigResult
import at.obraria.remoteconfig.serialization.ConfigDeserializer
import de.braralio.io.http.HttpRequest
import de.braralio.io.http.RequestDef
import java.io.IOException

class RemoteConfigLoader<T : Config>(
    private val configUrl: String,
    private val deserializer: ConfigDeserializer<T>
) : ConfigLoader<T> {

    fun load(): ConfigResult<T> {
        val response = HttpRequest(RequestDef(configUrl)).execute()
        // A failed status or a missing body becomes an IOException, so callers can fall back to
        // the local file.
        if (!response.isSuccess) {
            throw IOException("Http ${response.getStatus()} while loading config")
        }

        val rawConfig = response.getBody()?.let {
            deserializer.deserialize(it) as T
        } ?: throw IOException("Response has no body")

        // This is NoLastModifiedDate when the header is missing, and such results are not saved by
        // the loading process.
        val lastModified = LastModifiedResponseParser(response).parseLastModified()

        return ConfigResult(lastModified, rawConfig)
    }
}
