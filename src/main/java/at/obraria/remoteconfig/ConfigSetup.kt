package at.obraria.remoteconfig

import android.content.Context
import at.obraria.remoteconfig.serialization.ConfigDeserializer
import at.obraria.remoteconfig.serialization.ConfigSerializer

/**
 * Entity that handles the setup for the config loading and saving
 * @param url server url for loading the config
 * @param fileName name of the local file where the config will be saved
 */
open class ConfigSetup<T : Config>(
    context: Context,
    val url: String,
    fileName: String,
    val deserializer: ConfigDeserializer<T>,
    val serializer: ConfigSerializer<T>,
) {
    /**
     * Built once from the app's private files directory, with fileName appended after a slash
     * exactly as given.
     */
    val filePath: String = "${context.filesDir.absolutePath}/${fileName}"

}
