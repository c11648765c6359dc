/*
 * Describes one menu entry read by Gson, with every field nullable and defaulting to null so any
 * key may be absent.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * The adr key maps to a string-to-string map, stored here as viewType.
 */
data class MenuDataContentItem(
    val icon: String? = null,
    val title: String? = null,
    @SerializedName("adr")
    val viewType: Map<String, String>? = null,
    @SerializedName("tracking_key")
    val trackingKey: String? = null,
    @SerializedName("tracking_detail_key")
    val trackingDetailKey: String? = null,
    @SerializedName("content_pages")
    val contentPages: List<String>? = null,
    val disabled: List<String>? = null,
    val attributes: List<String>? = null
)
