/*
 * Maps an optional JSON object onto an a_2 image holder, copying four image strings and the
 * caller's background; a null object yields a freshly built a_2 without the background.
 */
package de.meldalio.sport.backend.cms.handler.parser

import androidx.compose.runtime.internal.StabilityInferred

import de.meldalio.sport.backend.cms.model.subobjects.a_2

import org.json.JSONObject

@StabilityInferred(parameters = 0)
class ImagesJSONParser(
    private val imagesJsonObject: JSONObject?,
    private val background: String,
) {
    fun parse(): a_2 {
        val images = a_2()
        if (imagesJsonObject != null) {
            images.portrait = imagesJsonObject.optString("portrait")
            images.landscape = imagesJsonObject.optString("landscape")
            images.editorial = imagesJsonObject.optString("editorial")
            images.fallback = imagesJsonObject.optString("fallback")
            images.background = background
        }
        return images
    }

    /**
     * For callers with no background value, so an empty string is stored as the background.
     */
    constructor(imageJSONParser: JSONObject) : this(
        imageJSONParser,
        "",
    )
}
