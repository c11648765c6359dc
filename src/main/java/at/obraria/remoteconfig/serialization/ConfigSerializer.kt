/*
 * Contract for turning a Config into its string form.
 */
package at.obraria.remoteconfig.serialization

import at.obraria.remoteconfig.Config

interface ConfigSerializer<T:Config> {
    fun serialize(config:Config):String
}
