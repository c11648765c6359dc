/*
 * Holds a page's metadata, overlays, content groups, navigation, tracking and mobile ad positions;
 * tracking is the only property declared non-null.
 */
package de.meldalio.sport.data.entities.nested

import com.google.gson.annotations.SerializedName
import de.meldalio.sport.data.entities.Tracking

data class NestedPageData(
    val metadata: NestedPageMetaData?,
    val infoOverlays: List<NestedInfoOverlay>?,
    val content: List<NestedContentGroup>?,
    val navigation: NestedNavigationData?,
    val tracking: Tracking,
    @SerializedName("adPositionsMobile")
    val adPositionsMobile: Map<String, String>?
)
