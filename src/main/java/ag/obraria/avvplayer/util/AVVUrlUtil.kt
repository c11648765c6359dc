/*
 * Judges a URL valid only when both java.net.URL and URI accept it, and prefixes protocol-relative
 * URLs with https.
 */
package ag.obraria.avvplayer.util

import java.net.URI
import java.net.URL

class AVVUrlUtil {

    companion object {
        /**
         * Returns the entries that failed the check, in input order. An empty list means every URL
         * passed.
         */
        fun areAllUrlsValid(vararg urls: String): List<String> {
            val invalidUrls = mutableListOf<String>()
            urls.forEach { value ->
                if (!isValidUrl(value) && value != null) invalidUrls.add(value)
            }
            return invalidUrls
        }

        fun isValidUrl(url: String?): Boolean {
            if (url == null) return false
            // URL rejects a missing or unknown scheme, and URI rejects illegal characters such as
            // spaces. Either exception makes the result false.
            try {
                URL(url)
                URI(url)
            } catch (exception: Exception) {
                return false
            }
            return true
        }

        fun addHttpToUrl(url: String): String {
            return if (url.contains("https")) {
                url
            } else {
                if (url.startsWith("//")) {
                    "https:$url"
                } else {
                    url
                }
            }
        }
    }
}
