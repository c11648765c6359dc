/*
 * Returns the raw text held by a DefaultConfig; any other Config type throws ClassCastException.
 */
package at.obraria.remoteconfig.serialization

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.DefaultConfig

open class DefaultConfigSerializer : ConfigSerializer<DefaultConfig> {
    final override fun serialize(config: Config): String {
        return (config as DefaultConfig).rawConfig
    }
}
