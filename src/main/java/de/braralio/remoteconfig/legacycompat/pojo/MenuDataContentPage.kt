/*
 * Describes a content page link as nullable url, target and target type strings.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class MenuDataContentPage(
    val url: String? = null,
    val target: String? = null,
    @SerializedName("target_type")
    val targetType: String? = null
)
