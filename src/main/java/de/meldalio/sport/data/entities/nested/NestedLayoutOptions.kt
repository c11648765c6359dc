/*
 * Holds layout options; only the headline and title-logo flag are var, so they can be reassigned
 * after construction.
 */
package de.meldalio.sport.data.entities.nested

data class NestedLayoutOptions(
    val layout: String?,
    var customRelatedVideosHeadline: String?,
    var hasTitleLogo: Boolean?,
    val hideDateIndicator: Boolean?
)
