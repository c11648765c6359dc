/*
 * Maps type strings to provider classes and creates a new instance reflectively on each request,
 * falling back to DrmProviderBase for unknown types.
 */
package ag.obraria.avvplayer.player.drm.provider

import java.util.HashMap

class DrmProviderFactory {

    private val map = HashMap<String, Class<out DrmProvider>>()

    /**
     * Adding an already registered type replaces its class.
     */
    fun add(type: String, provider: Class<out DrmProvider>) = map.set(type, provider)

    fun createDrmProvider(type: String): DrmProvider {
        return map[type]?.newInstance() ?: DrmProviderBase()
    }

}
