/*
 * Builds a CMS request URL in three stages: text replacement, query parameters, then the token.
 */
package de.meldalio.sport.data.cms

import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Turns a parsing-config URL template into a request URL: every base-URL placeholder of
 * cmsEndpoints.urlReplacements is replaced by its URL, the query parameters are appended in map
 * order, and last the "token" parameter, generated from the URL's path. A template that is no
 * valid URL after the replacements throws IllegalArgumentException.
 */
class CmsUrlBuilder(
    private val cmsEndpoints: ConfigCmsEndpoints,
    private val tokenGenerator: CmsTokenGenerator
) {

    fun buildHttpUrl(url: String, queryParams: Map<String, String>): HttpUrl {
        var urlString = url
        // Replacements run in the map's iteration order and each replaces every occurrence, so a
        // replacement URL that contains another placeholder is expanded only if that placeholder
        // comes later.
        cmsEndpoints.urlReplacements.forEach { (placeholder, replacement) ->
            urlString = urlString.replace(placeholder, replacement)
        }
        val builder = urlString.toHttpUrl().newBuilder()
        queryParams.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        val httpUrl = builder.build()
        // Only the encoded path is hashed, so the query parameters do not change the token; for
        // example, path /v1/list with a=1 gives /v1/list?a=1&token=<hash of "/v1/list">.
        return httpUrl.newBuilder()
            .addQueryParameter("token", tokenGenerator.generate(httpUrl.encodedPath))
            .build()
    }
}
