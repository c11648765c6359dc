/*
 * Reads the locally stored config file, deserializes it and pairs it with the file's modification
 * time.
 */
package at.obraria.remoteconfig.io

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.ConfigResult
import at.obraria.remoteconfig.serialization.ConfigDeserializer
import java.io.File

class LocalConfigLoader<T : Config>(
    private val filePath: String,
    private val deserializer: ConfigDeserializer<T>
) : ConfigLoader<T> {
    fun load(): ConfigResult<T> {
        val file = File(filePath)

        val lastModified = if (file.exists()) {
            file.lastModified()
        } else {
            NoLastModifiedDate
        }

        // The whole file is decoded as UTF-8 text and the reader is closed before deserializing.
        val rawData = file.inputStream().bufferedReader().use { it.readText() }
        return ConfigResult(lastModified, deserializer.deserialize(rawData) as T)
    }
}
