/*
 * Preset setup for DefaultConfig, saved as the file "config" in the app files directory and using
 * the default serializers.
 */
package at.obraria.remoteconfig

import android.content.Context
import at.obraria.remoteconfig.serialization.DefaultConfigDeserializer
import at.obraria.remoteconfig.serialization.DefaultConfigSerializer

class DefaultConfigSetup(context: Context, url: String) : ConfigSetup<DefaultConfig>(
    context,
    url,
    "config",
    DefaultConfigDeserializer(),
    DefaultConfigSerializer()
)
