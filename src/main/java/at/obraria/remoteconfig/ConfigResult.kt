package at.obraria.remoteconfig

/**
 * Entity that handles the result from every config related loading
 * @property lastModified timestamp in ms
 * @property config loaded config
 */
class ConfigResult<T : Config>(
    val lastModified: Long,
    val config: T,
)
