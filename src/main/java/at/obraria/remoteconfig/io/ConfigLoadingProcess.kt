package at.obraria.remoteconfig.io

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.ConfigResult
import at.obraria.remoteconfig.ConfigSetup
import at.obraria.remoteconfig.serialization.ConfigDeserializer
import at.obraria.remoteconfig.serialization.ConfigSerializer
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.IOException

/**
 * Entity that processes the request to the server firstly and later tries to load a local file
 * @property url is the server url for downloading the config file
 * @property deserializer
 * @property serializer
 * @property filePath file path that points to a local file
 */
class ConfigLoadingProcess<T : Config>(
    setup: ConfigSetup<T>,
) {
    private val url: String = setup.url
    private val deserializer: ConfigDeserializer<T> = setup.deserializer
    private val serializer: ConfigSerializer<T> = setup.serializer
    private val filePath: String = setup.filePath

    companion object {
        /**
         * Loads the config, saves it locally if it is newer than the local one and emits it.
         * @throws [IOException] when the config can not be downloaded or read.
         */
        @JvmStatic
        fun <T : Config> runLoading(
            process: ConfigLoadingProcess<T>,
            emitter: ObservableEmitter<T>,
        ) {
            // The result is -1 when no local file exists; otherwise it is the server date stamped
            // by ConfigFileWriter.
            val localLastModified = LocalLastModifiedLoader(
                process.filePath
            ).loadLastModified()

            // With a local file, a HEAD request decides whether to download. Without one, only a
            // download can help, and its IOException propagates.
            var configResult: ConfigResult<T> = if (localLastModified != -1L) {
                val remoteLastModified = RemoteLastModifiedLoader(
                    process.url
                ).loadLastModified()

                // -1 means the HEAD request failed or had no parseable Last-Modified header, so
                // the local file is used.
                if (remoteLastModified != -1L) {
                    // Must be strictly newer: remote 2000 vs local 1000 downloads, but 1000 vs
                    // 1000 reads the file.
                    if (remoteLastModified > localLastModified) {
                        // local one is older > download a new config
                        try {
                            val remoteWebResult = RemoteConfigLoader(
                                process.url, process.deserializer
                            ).load()
                            println("ConfigLoadingProcess: Config downloaded!")
                            remoteWebResult
                        } catch (e: IOException) {
                            // The file existed when its date was read above, so it serves as the
                            // fallback.
                            println("ConfigLoadingProcess: Load local config because there is an issue with the server")
                            LocalConfigLoader(
                                process.filePath, process.deserializer
                            ).load() // use local one
                        }
                    } else {
                        println("ConfigLoadingProcess: Load local config because there is no newer version available")
                        LocalConfigLoader(
                            process.filePath, process.deserializer
                        ).load() // take local one
                    }
                } else {
                    // cant receive last modified date
                    // > load local one
                    LocalConfigLoader(process.filePath, process.deserializer).load()
                }
            } else {
                val remoteConfigResult =
                    RemoteConfigLoader(process.url, process.deserializer).load()

                // means there is no file on the device which can be updated
                println("ConfigLoadingProcess: Config downloaded!")
                remoteConfigResult
            }

            // Only a result with a known date newer than the local one is written. With no local
            // file, any dated download beats -1. A download dated -1 is never saved, so the next
            // run downloads again.
            if (configResult.lastModified != -1L && configResult.lastModified > localLastModified) {
                // save loaded config as a file if there is no local config or
                // the local last modified is older than the downloaded one
                println("ConfigLoadingProcess: Saved config!")
                ConfigFileWriter(process.filePath, process.serializer).write(configResult)
            }

            // A disposed subscriber gets nothing, but the file write above has already happened.
            if (!emitter.isDisposed) {
                // emit config
                emitter.onNext(configResult.config)
                emitter.onComplete()
            }
        }
    }
}
