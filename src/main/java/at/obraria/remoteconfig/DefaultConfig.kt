package at.obraria.remoteconfig

/**
 * Default config if no custom config is used.
 */
open class DefaultConfig(
    val rawConfig: String
) : Config
