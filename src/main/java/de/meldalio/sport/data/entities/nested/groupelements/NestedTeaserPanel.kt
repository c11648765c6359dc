/*
 * Describes one teaser panel that Gson fills from JSON: three nullable background image sizes, a
 * required headline and text, an optional link and an optional event.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import com.google.gson.annotations.SerializedName
import de.meldalio.sport.data.entities.nested.NestedEvent

/**
 * panelType and panelViewType are var, so they can be reassigned after parsing.
 */
class NestedTeaserPanel(
        @SerializedName("backgroundImage")
        val backgroundImage: String?,
        @SerializedName("backgroundImageMobile")
        val backgroundImageMobile: String?,
        @SerializedName("backgroundImageLarge")
        val backgroundImageLarge: String?,
        val headline: String,
        val text: String,
        val customUrl: String?,
        var panelType: String,
        var panelViewType: Int?,
        val event: NestedEvent<*>?
)
