/*
 * Holds endpoint base strings and a parameter map, with Gson mapping JSON keys onto differently
 * named properties.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent JSON keys leave empty strings or an empty map.
 */
data class CmsData(
    @SerializedName("suite_base_blank")
    val endpoint_blank: String = "",
    @SerializedName("suite_base")
    val endpoint_base: String = "",
    @SerializedName("search_base")
    val endpoint_search: String = "",
    @SerializedName("web_view_base")
    val endpoint_web: String = "",
    val params: Map<String, String> = mapOf()
)
