package at.obraria.remoteconfig

import at.obraria.remoteconfig.io.ConfigLoadingProcess
import io.reactivex.rxjava3.core.Observable

/**
 * Entity/handler that loads and return a [Config].
 * @constructor
 * Handles the current [Config] and a [ConfigSetup]
 * @property setup is null, when a [Config] was set by the user manually.
 */
open class RemoteConfig<T : Config> {
    /**
     * Stays null until the first successful load when built from a setup.
     */
    private var currentConfig: T?
    val setup: ConfigSetup<T>?

    constructor(setup: ConfigSetup<T>) {
        currentConfig = null
        this.setup = setup
    }

    constructor(config: T) {
        currentConfig = config
        setup = null
    }

    /**
     * Loads or get the existing [Config] depending on the [forceReload] parameter.
     * @param forceReload
     * @return observable that emits the current or the newly loaded config
     */
    fun load(forceReload: Boolean): Observable<Config> {
        // Only the config constructor leaves setup null, so currentConfig is non-null here and
        // forceReload is ignored.
        return if (setup == null) {
            Observable.fromArray(currentConfig!!)
        } else if (currentConfig == null || forceReload) {
            // The loading body runs on each subscription, so every subscriber repeats the network
            // and file work.
            val process = ConfigLoadingProcess(setup)
            Observable.create<T> { emitter ->
                ConfigLoadingProcess.runLoading(process, emitter)
            }
                .flatMap { config ->
                    setConfig(config)
                    // Cached first, so later load(false) calls emit it without loading again.
                    Observable.fromArray(config)
                }
        } else {
            Observable.fromArray(currentConfig!!)
        }
    }

    /**
     * Get the current [Config] without loading a new [Config].
     * @return current config or null if none is available
     */
    val config: T?
        get() = currentConfig

    /**
     * Manually set [Config].
     * @param config
     */
    fun setConfig(config: Config) {
        currentConfig = config as T
    }
}
