/*
 * Contract for turning a JSON string back into a Config.
 */
package at.obraria.remoteconfig.serialization

import at.obraria.remoteconfig.Config

interface ConfigDeserializer<T:Config> {
    fun deserialize(json:String):Config
}
