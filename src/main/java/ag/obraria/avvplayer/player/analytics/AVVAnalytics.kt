/*
 * Holds analytics handler settings keyed by handler type, built through the nested Builder, and
 * hands them out only while the enabled flag is true.
 */
package ag.obraria.avvplayer.player.analytics

import ag.obraria.avvplayer.config.AVVConfigItem
import org.json.JSONObject

class AVVAnalytics private constructor(
    var enabled: Boolean,
    private val handlers: Map<String, JSONObject>
) : AVVConfigItem<AVVAnalytics> {
    class Builder {
        private var enabled: Boolean = false
        private val handlers = mutableMapOf<String, JSONObject>()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun addHandler(type: String, handler: JSONObject) = apply {
            // A second handler with the same type replaces the earlier one.
            handlers[type] = handler
        }

        fun build() = AVVAnalytics(enabled, handlers)
    }

    fun findHandler(type: String): JSONObject? {
        // Since enabled is a var, switching it later hides or exposes every handler without
        // touching the map.
        return if (!enabled) null else handlers[type]
    }

    fun handlerCount(): Int {
        return handlers.size
    }
}
