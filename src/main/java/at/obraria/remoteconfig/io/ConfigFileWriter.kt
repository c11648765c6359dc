/*
 * Saves a loaded config to its local file and sets the file's modification time to the result's
 * timestamp.
 */
package at.obraria.remoteconfig.io

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.ConfigResult
import at.obraria.remoteconfig.serialization.ConfigSerializer
import java.io.File

class ConfigFileWriter<T : Config>(
    private val filePath: String,
    private val serializer: ConfigSerializer<T>)
{
    fun write(result: ConfigResult<T>) {
        val file = File(filePath)
        file.outputStream().use {
            it.write(serializer.serialize(result.config).toByteArray())
        }
        // This runs after the stream is closed, because writing changes the modification time, and
        // later local-versus-remote checks read this value.
        file.setLastModified(result.lastModified)
    }
}
