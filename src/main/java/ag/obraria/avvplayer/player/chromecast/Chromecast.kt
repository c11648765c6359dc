/*
 * Holds Chromecast settings made through a Builder that starts with enabled and forceMediaUrl both
 * true and token auth. Giving a non-null credentials URL wraps it in a request definition and
 * switches auth to the credentials path. configUrl is copied onto the instance after construction,
 * because the private constructor does not take it.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.task.http.AVVRequestDef

class Chromecast private constructor(
    /**
     * Flag identifying whether the chromecast support is enabled.
     */
    var enabled: Boolean,
    /**
     * Flag identifying whether the custom media Url must be used.
     */
    var forceMediaUrl: Boolean,
    var credentialsRequest: AVVRequestDef?,
    var authType: AuthType
) {
    enum class AuthType {
        ViaToken, ViaCredentialsPath
    }

    class Builder {
        private var enabled: Boolean = true
        private var forceMediaUrl: Boolean = true
        private var credentialsRequest: AVVRequestDef? = null
        private var authType: AuthType = AuthType.ViaToken

        private var configUrl: String? = null

        fun enabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        internal fun forceMediaUrl(forceMediaUrl: Boolean): Builder {
            this.forceMediaUrl = forceMediaUrl
            return this
        }

        /**
         * A null URL changes nothing, so a later null call cannot undo an earlier non-null one.
         */
        fun credentialsUrl(credentialsUrl: String?): Builder {
            credentialsUrl?.let {
                credentialsRequest = AVVRequestDef(it)
                authType = AuthType.ViaCredentialsPath
            }
            return this
        }

        fun configUrl(configUrl: String?): Builder {
            this.configUrl = configUrl
            return this
        }

        fun build() = Chromecast(enabled, forceMediaUrl, credentialsRequest, authType).apply {
            configUrl = this@Builder.configUrl
        }
    }

    var configUrl: String? = null
}
