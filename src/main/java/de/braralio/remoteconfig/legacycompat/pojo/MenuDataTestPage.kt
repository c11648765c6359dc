/*
 * Matches a content page without the url, holding a nullable target and target type.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class MenuDataTestPage(
    val target: String? = null,
    @SerializedName("target_type")
    val targetType: String? = null
)
