/*
 * Builds a DefaultConfig directly from the given JSON text, with no parsing step here.
 */
package at.obraria.remoteconfig.serialization

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.DefaultConfig

open class DefaultConfigDeserializer : ConfigDeserializer<DefaultConfig> {
    final override fun deserialize(json: String): Config {
        return DefaultConfig(json)
    }
}
