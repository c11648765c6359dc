package de.meldalio.sport.ui.util

import android.net.Uri

class UrlUtil {

    companion object {

        /**
         * Completes a relative URL path and return a full URL string.
         * @param path The relative URL path
         * @param endpoint The base URL
         * @param params Query parameters to include
         * @return The full URL string
         */
        fun completeRelativeUrl(
            path: String,
            endpoint: String,
            params: Map<String, String>
        ): String {
            // Only whitespace is escaped. endpoint and path are joined as given, with no slash
            // added.
            val url = endpoint + path.replace("\\s".toRegex(), "%20")
            val uri = Uri.parse(url)

            val queryParameters = uri.queryParameterNames
            val uriBuider = uri.buildUpon().clearQuery()
            val queryMap = mutableMapOf<String, String>()

            // For a repeated query name only its first value is kept. Entries in params override
            // existing ones of the same name.
            queryParameters.forEach {
                queryMap[it] = uri.getQueryParameter(it).toString()
            }
            queryMap.putAll(params)

            // mutableMapOf keeps insertion order, so existing parameters come first, then the new
            // ones.
            queryMap.entries.forEach {
                uriBuider.appendQueryParameter(it.key, it.value)
            }
            return uriBuider.build().toString()
        }
    }
}
