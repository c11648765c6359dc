/*
 * Converts Config objects to and from JSON with Gson, mapping camelCase field names to
 * lower_case_with_underscores keys. Deserialization targets the Class passed to the constructor,
 * so one instance handles exactly one config type.
 */
package de.braralio.remoteconfig.legacycompat.serializer

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.serialization.ConfigDeserializer
import at.obraria.remoteconfig.serialization.ConfigSerializer

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class MagentaLegacyConfigSerializer<T: Config>(
    private val config: Class<T>
) : ConfigDeserializer<T>, ConfigSerializer<T> {
    override fun serialize(config: Config): String {
        // A fresh Gson is built on each call; SerializedName annotations still override the naming
        // policy on the fields that carry them.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(config)
    }

    override fun deserialize(s: String): Config {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gsonBuilder.create()
        // Gson builds an instance of the constructor's Class<T>, which is returned as the wider
        // Config type.
        val config = gson.fromJson(s, this.config)
        return config
    }
}
